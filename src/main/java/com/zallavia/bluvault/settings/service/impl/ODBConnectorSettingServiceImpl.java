/*
 * Converts between ODBConnectorSettingElement transfer objects and two persisted types,
 * ODBConnectorSetting and MSAppSetting, and delegates storage to ODBConnectorSettingDao keyed by
 * cloud id. Connector settings are copied field by field by hand, while MS app settings are copied
 * with Spring BeanUtils.copyProperties by matching property names. Both update methods load a
 * record by cloud id and config id, copy the new values onto it, save it and return it converted.
 * They return null when nothing matches. The overloaded convertDomainToElement is chosen by the
 * static type of its argument.
 */
package com.zallavia.bluvault.settings.service.impl;

import com.zallavia.bluvault.settings.service.ODBConnectorSettingService;
import com.zallavia.paracloud.element.ODBConnectorSettingElement;
import com.zallavia.pcbd.dao.ODBConnectorSettingDao;
import com.zallavia.pcbd.domain.MSAppSetting;
import com.zallavia.pcbd.domain.ODBConnectorSetting;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * This class acts as a service class which is used for saving the OneDrive
 * connector and MS app settings.
 * 
 *
 */
@Service
public class ODBConnectorSettingServiceImpl implements ODBConnectorSettingService {

	/** logger */
	private static Logger logger = LoggerFactory
			.getLogger(ODBConnectorSettingServiceImpl.class);

	@Autowired
	private ODBConnectorSettingDao odbConnectorSettingDao;

	/**
	 * This member variable is used to get data related to settings details from
	 * the database set via spring framework.
	 */
	public ODBConnectorSettingDao getConnectorSettingDao() {
		return odbConnectorSettingDao;
	}

	/**
	 * Replaces the autowired DAO; every service method reads this field, so setting it redirects
	 * all storage calls.
	 */
	public void setConnectorSettingDao(
			ODBConnectorSettingDao odbConnectorSettingDao) {
		this.odbConnectorSettingDao = odbConnectorSettingDao;
	}

	/* (non-Javadoc)
	 * @see com.zallavia.bluvault.settings.service.ODBConnectorSettingService#saveODBConnectorSettings(int, java.lang.String, com.zallavia.paracloud.element.ODBConnectorSettingElement)
	 */
	@Override
	public ODBConnectorSettingElement saveODBConnectorSettings(int cloudId,
			String cloudName,
			ODBConnectorSettingElement odbConnectorSettingElement) {
		logger.debug(" inside saveODBConnectorSettings...... ");
		// The domain object is built without an id. The configId in the returned element is read
		// from getId() after saveODBConnectorSettingsToDB, so it reflects whatever id the object
		// carries once the DAO call returns.
		ODBConnectorSetting odbConnectorSetting = convertElementToDomain(odbConnectorSettingElement);
		odbConnectorSettingDao.saveODBConnectorSettingsToDB(cloudId,
				odbConnectorSetting);
		return convertDomainToElement(odbConnectorSetting);

	}
		
	/* (non-Javadoc)
	 * @see com.zallavia.bluvault.settings.service.ODBConnectorSettingService#updateODBConnectorSettingByConfigId(int, java.lang.String, com.zallavia.paracloud.element.ODBConnectorSettingElement)
	 */
	@Override
	public ODBConnectorSettingElement updateODBConnectorSettingByConfigId(
			int cloudId, String configId,
			ODBConnectorSettingElement odbConnectorSettingElement) {
		// The lookup is scoped by both cloud id and config id, so a config id belonging to another
		// cloud finds nothing and returns null.
		ODBConnectorSetting oldODBConnectorSetting = odbConnectorSettingDao.getConnectorSettingByConfigId(cloudId, configId);
		if(oldODBConnectorSetting != null){
			// Only these seven fields are taken from the request. The element's configId is
			// ignored, so the stored record keeps its id, and any other stored fields stay as they
			// were.
			oldODBConnectorSetting.setClientId(odbConnectorSettingElement.getClientId());
			oldODBConnectorSetting.setClientRedirectURI(odbConnectorSettingElement.getClientRedirectURI());
			oldODBConnectorSetting.setClientResourceURL(odbConnectorSettingElement.getClientResourceURL());
			oldODBConnectorSetting.setClientSecretKey(odbConnectorSettingElement.getClientSecretKey());
			oldODBConnectorSetting.setPortalURL(odbConnectorSettingElement.getPortalURL());
			oldODBConnectorSetting.setClientTokenURL(odbConnectorSettingElement.getClientTokenURL());
			oldODBConnectorSetting.setAppName(odbConnectorSettingElement.getAppName());
			odbConnectorSettingDao.saveODBConnectorSettingsToDB(cloudId, oldODBConnectorSetting);
			return convertDomainToElement(oldODBConnectorSetting);
		}else{
			return null;
		}
	}
	
	/**
	 * This is a API for getting the OneDrive connector setting from the
	 * database
	 */
	@Override
	public ODBConnectorSettingElement getODBConnectorSettingImage(int cloudId) {
		List<ODBConnectorSetting> odbConnectorSettings = odbConnectorSettingDao
				.getAllConnectorSettingImages(cloudId);
		// A null or empty list yields null. With several rows, only the first one in the order the
		// DAO returns is used.
		if (odbConnectorSettings != null && !odbConnectorSettings.isEmpty()) {
			ODBConnectorSetting odbConnectorSetting = odbConnectorSettings
					.get(0);
			return convertDomainToElement(odbConnectorSetting);
		} else {
			return null;
		}
	}

	/**
	 * This is a method for converting odbConnectorSetting to
	 * odbConnectorSettingElement
	 * 
	 * @param odbConnectorSetting
	 * @return
	 */
	private ODBConnectorSettingElement convertDomainToElement(
			ODBConnectorSetting odbConnectorSetting) {
		ODBConnectorSettingElement odbConnectorSettingElement = new ODBConnectorSettingElement();
		odbConnectorSettingElement.setClientId(odbConnectorSetting
				.getClientId());
		odbConnectorSettingElement
				.setClientRedirectURI(odbConnectorSetting
						.getClientRedirectURI());
		odbConnectorSettingElement.setClientResourceURL(odbConnectorSetting
				.getClientResourceURL());
		odbConnectorSettingElement.setClientSecretKey(odbConnectorSetting
				.getClientSecretKey());
		odbConnectorSettingElement
				.setPortalURL(odbConnectorSetting.getPortalURL());
		// This is the only place a configId is set; convertElementToDomain never copies an id
		// back, so ids flow only from stored records to elements.
		odbConnectorSettingElement.setConfigId(odbConnectorSetting.getId().toString());
		odbConnectorSettingElement.setClientTokenURL(odbConnectorSetting.getClientTokenURL());
		odbConnectorSettingElement.setAppName(odbConnectorSetting.getAppName());
		return odbConnectorSettingElement;
	}

	/**
	 * This is a method for converting odbConnectorSettingElement to
	 * odbConnectorSetting
	 * 
	 * @param odSettingElements
	 * @return
	 */
	private ODBConnectorSetting convertElementToDomain(
			ODBConnectorSettingElement odSettingElements) {
		ODBConnectorSetting connector = new ODBConnectorSetting();
		connector.setClientId(odSettingElements.getClientId());
		connector.setClientRedirectURI(odSettingElements
				.getClientRedirectURI());
		connector.setClientResourceURL(odSettingElements
				.getClientResourceURL());
		connector.setClientSecretKey(odSettingElements.getClientSecretKey());
		connector.setPortalURL(odSettingElements.getPortalURL());
		connector.setClientTokenURL(odSettingElements.getClientTokenURL());
		connector.setAppName(odSettingElements.getAppName());
		return connector;
	}
    
    
    /* (non-Javadoc)
     * @see com.zallavia.bluvault.settings.service.ODBConnectorSettingService#getMSAppSettingsDetails(int)
     */
    @Override
	public ODBConnectorSettingElement getMSAppSettingsDetails(int cloudId) {
		// A null result from the DAO still produces a non-null, blank element through the
		// null-safe overload, unlike getODBConnectorSettingImage, which returns null.
		MSAppSetting msAppSetting = odbConnectorSettingDao.getMSAppSettingsDetails(cloudId);
		return convertDomainToElement(msAppSetting);
	}
	
	
    /* (non-Javadoc)
     * @see com.zallavia.bluvault.settings.service.ODBConnectorSettingService#updateMSAppSettingsDetailsByConfigId(int, java.lang.String, com.zallavia.paracloud.element.ODBConnectorSettingElement)
     */
    @Override
	public ODBConnectorSettingElement updateMSAppSettingsDetailsByConfigId(int cloudId, String configId, ODBConnectorSettingElement odbConnectorSettingElement) {
		MSAppSetting msAppSetting = odbConnectorSettingDao.getMSAppSettingsDetailsByConfigId(cloudId,configId);
		if(msAppSetting!=null){
			// copyProperties(source, target) copies every readable element property onto the
			// same-named writable property of the loaded record, including nulls, so a field left
			// null in the request clears the stored value.
			BeanUtils.copyProperties(odbConnectorSettingElement, msAppSetting);
			odbConnectorSettingDao.saveMSAppSettingsDetails(cloudId, msAppSetting);
			return convertDomainToElement(msAppSetting);
		}else{
			return null;
		}
	}
	
	/**
	 * This overload is picked for MSAppSetting arguments. A null input gives an empty element
	 * rather than null, and only properties whose names and types match on both classes are
	 * filled.
	 */
	private ODBConnectorSettingElement convertDomainToElement(MSAppSetting msAppSetting) {
		ODBConnectorSettingElement odbConnectorSettingElement = new ODBConnectorSettingElement();
		if(msAppSetting!=null){
			BeanUtils.copyProperties(msAppSetting, odbConnectorSettingElement);
		}
		return odbConnectorSettingElement;
	}
    
    /* (non-Javadoc)
     * @see com.zallavia.bluvault.settings.service.ODBConnectorSettingService#saveMSAppSettingsDetails(int, com.zallavia.paracloud.element.ODBConnectorSettingElement)
     */
    @Override
	public ODBConnectorSettingElement saveMSAppSettingsDetails(int cloudId, ODBConnectorSettingElement odbConnectorSettingElement) {
    	MSAppSetting msAppSetting = new MSAppSetting();
    	// The new record gets only the element properties that match its own by name and type;
    	// everything else keeps the defaults of a new MSAppSetting.
    	BeanUtils.copyProperties(odbConnectorSettingElement, msAppSetting);
		odbConnectorSettingDao.saveMSAppSettingsDetails(cloudId, msAppSetting);
		return convertDomainToElement(msAppSetting);
	}

}
