/*
 * The signed in user's name and admin flag; it is not a JPA entity.
 */
package com.zallavia.pcbd.domain;

import lombok.Getter;
import lombok.Setter;

/**
 * The signed in user
 * 
 *
 */
@Getter
@Setter
public class User {

	private String userName;
	private boolean admin;
}
