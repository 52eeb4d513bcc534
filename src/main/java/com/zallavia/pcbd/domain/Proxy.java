/*
 * A named proxy of a cloud. The service keeps one row per name and cloud by looking the name up
 * before it saves, and a new row gets its id from the database.
 */
package com.zallavia.pcbd.domain;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

import lombok.Getter;
import lombok.Setter;

/**
 * The proxy details of a cloud
 * 
 *
 */
@Entity
@Getter
@Setter
public class Proxy {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;
	private int cloudId;
	private String proxyName;
	private String host;
	private int port;
	private String userName;
	private String password;
}
