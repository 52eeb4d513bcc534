package com.zallavia.cloud.security.to;

import com.zallavia.pcbd.domain.User;

import lombok.Getter;
import lombok.Setter;

/**
 * Stand-in for the sign-in service's answer: the token's user
 * 
 *
 */
@Getter
@Setter
public class TokenDetailsTo {

	private User user;
}
