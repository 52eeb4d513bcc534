/*
 * Carries one ODB connector or MS app setting between the API and the services.
 */
package com.zallavia.paracloud.element;

import lombok.Getter;
import lombok.Setter;

/**
 * The OneDrive connector or MS app settings as the API's hand them on
 * 
 *
 */
@Getter
@Setter
public class ODBConnectorSettingElement {

	/**
	 * The stored row's id, as text.
	 */
	private String configId;
	private String clientId;
	private String clientRedirectURI;
	private String clientResourceURL;
	private String clientSecretKey;
	private String portalURL;
	private String clientTokenURL;
	private String appName;
}
