/*
 * One MS app setting row of a cloud; its generated id doubles as the config id that callers use to
 * find and update the row.
 */
package com.zallavia.pcbd.domain;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

import lombok.Getter;
import lombok.Setter;

/**
 * The MS app settings of a cloud
 * 
 *
 */
@Entity
@Getter
@Setter
public class MSAppSetting {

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

	/** the id as the config id; it has no setter, so that copying an element never overwrites the id */
	public String getConfigId() {
		// Null until the row is persisted; for example, id 42 gives the config id 42.
		return id == null ? null : id.toString();
	}
}
