/*
 * One row per cloud holding its settings; cloudId is set by the caller rather than generated, and
 * unset settings stay null or 0.
 */
package com.zallavia.pcbd.domain;

import javax.persistence.Entity;
import javax.persistence.Id;

import lombok.Getter;
import lombok.Setter;

/**
 * A cloud and its settings
 * 
 *
 */
@Entity
@Getter
@Setter
public class Cloud {

	@Id
	private int cloudId;
	private String cloudName;
	private String odbFolderName;
	private long dedupStartTime;
}
