/*
 * A cloud's backup policy row; lastModifiedTime stays 0 until updateAllBkpPolicyModifiedTime
 * stamps every policy of the cloud with the current milliseconds.
 */
package com.zallavia.pcbd.domain;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

import lombok.Getter;
import lombok.Setter;

/**
 * A backup policy of a cloud
 * 
 *
 */
@Entity
@Getter
@Setter
public class BackupPolicy {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;
	private int cloudId;
	private long lastModifiedTime;
}
