/*
 * One ODB connector setting row of a cloud, with the same client fields as the element. The
 * generated id identifies it for updates by config id, and the DAO fills in cloudId on save.
 */
package com.zallavia.pcbd.domain;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

import lombok.Getter;
import lombok.Setter;

/**
 * The OneDrive connector settings of a cloud
 * 
 *
 */
@Entity
@Getter
@Setter
public class ODBConnectorSetting {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;
	private int cloudId;
	private String clientId;
	private String clientRedirectURI;
	private String clientResourceURL;
	private String clientSecretKey;
	private String portalURL;
	private String clientTokenURL;
	private String appName;
}
