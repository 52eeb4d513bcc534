package com.zallavia.cloud.security.service;

import com.zallavia.cloud.security.to.CloudLicenseTo;

import org.springframework.stereotype.Service;

/**
 * Stand-in for the licence validation service, which can't be had here. It
 * always refuses: no cloud has a licence.
 * 
 *
 */
@Service
public class LicenseService {

	/**
	 * @param cloudName
	 * @return the cloud's licence, here always none (null)
	 */
	public CloudLicenseTo validateLicense(String cloudName) {
		return null;
	}
}
