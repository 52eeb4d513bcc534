/*
 * One audit event as a row. The shown caller stores System.currentTimeMillis() in time and a
 * PCActionTypes value in actionType, and the database generates the id on insert.
 */
package com.zallavia.pcbd.domain;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

import lombok.Getter;
import lombok.Setter;

/**
 * One row of the audit history
 * 
 *
 */
@Entity
@Getter
@Setter
public class AuditHistory {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;
	private int status;
	private String cloudName;
	private String message;
	private String userName;
	private String ipAddress;
	private String source;
	private long time;
	private int actionType;
}
