/*
 * Contract for storing and reading a cloud's ODB connector and MS app settings. Both kinds travel
 * as ODBConnectorSettingElement values, and the configId of each value identifies the stored row.
 */
package com.zallavia.bluvault.settings.service;

import com.zallavia.paracloud.element.ODBConnectorSettingElement;

/**
 * This Interface is for saving the OneDrive connector and MS app settings
 * 
 *
 */
public interface ODBConnectorSettingService {

	/**
	 * The returned element carries the configId of the new row, which the by-config-id update and
	 * the read methods then accept.
	 */
	public ODBConnectorSettingElement saveODBConnectorSettings(int cloudId,
			String cloudName,
			ODBConnectorSettingElement odbConnectorSettingElement);

	/**
	 * @return the updated setting, or null when no setting has that configId
	 */
	public ODBConnectorSettingElement updateODBConnectorSettingByConfigId(
			int cloudId, String configId,
			ODBConnectorSettingElement odbConnectorSettingElement);

	/**
	 * @return the cloud's first OneDrive connector setting, or null
	 */
	public ODBConnectorSettingElement getODBConnectorSettingImage(int cloudId);

	/**
	 * For a cloud without MS app settings, the tests expect an element with no client id rather
	 * than null.
	 */
	public ODBConnectorSettingElement getMSAppSettingsDetails(int cloudId);

	/**
	 * @return the updated setting, or null when no setting has that configId
	 */
	public ODBConnectorSettingElement updateMSAppSettingsDetailsByConfigId(
			int cloudId, String configId,
			ODBConnectorSettingElement odbConnectorSettingElement);

	public ODBConnectorSettingElement saveMSAppSettingsDetails(int cloudId,
			ODBConnectorSettingElement odbConnectorSettingElement);
}
