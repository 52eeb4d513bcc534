/*
 * Gives controllers two guards that return false and set the response status when a request must
 * stop. One guard handles a missing licence and the other a token that the authorization service
 * does not know.
 */
package com.zallavia.bluvault.udc.controller;

import com.zallavia.cloud.security.service.AuthorizationService;
import com.zallavia.cloud.security.to.CloudLicenseTo;

import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * This class has the licence and authorization checks of the API's
 * 
 *
 */
public class BaseController {

	@Autowired
	private AuthorizationService authorizationService;

	/**
	 * @return false, with the no licence status set, when there is no licence
	 */
	protected boolean checkLicense(CloudLicenseTo cl, HttpServletResponse response) {
		// A null licence result is answered with 402 Payment Required.
		if (cl == null) {
			response.setStatus(HttpServletResponse.SC_PAYMENT_REQUIRED);
			return false;
		}
		return true;
	}

	/**
	 * @return false, with the unauthorized status set, when the token is unknown
	 */
	protected boolean performAuthorization(int cloudId, String cloudName,
			String token, HttpServletResponse response) {
		// A token passes only when the service finds its details for that cloud id and name
		// together; otherwise 401 is set.
		if (authorizationService.getTokenDetailsForToken(cloudId, cloudName, token) == null) {
			response.setStatus(HttpServletResponse.SC_UNAUTHORIZED);
			return false;
		}
		return true;
	}
}
