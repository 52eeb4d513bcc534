package com.zallavia.cloud.security.service;

import com.zallavia.cloud.security.to.TokenDetailsTo;
import com.zallavia.pcbd.domain.User;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.env.Environment;
import org.springframework.stereotype.Service;

/**
 * Stand-in for the sign-in service. The tokens it knows come from the
 * properties, one a line: auth.token.TOKEN=userName,isAdmin
 * 
 *
 */
@Service
public class AuthorizationService {

	@Autowired
	private Environment environment;

	/**
	 * @return the token's user, or null when the token is unknown
	 */
	public TokenDetailsTo getTokenDetailsForToken(int cloudId,
			String cloudName, String token) {
		String details = environment.getProperty("auth.token." + token);
		if (details == null) {
			return null;
		}
		String[] values = details.split(",");
		User user = new User();
		user.setUserName(values[0]);
		user.setAdmin(Boolean.parseBoolean(values[1]));
		TokenDetailsTo tokenDetailsTo = new TokenDetailsTo();
		tokenDetailsTo.setUser(user);
		return tokenDetailsTo;
	}
}
