/*
 * A licence key file row keyed by file name, so saving a name again replaces it; content holds the
 * file's text as a large object.
 */
package com.zallavia.pcbd.domain;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Lob;

import lombok.Getter;
import lombok.Setter;

/**
 * A licence key file stored in the database
 * 
 *
 */
@Entity
@Getter
@Setter
public class LicenseKeyFile {

	@Id
	private String fileName;
	private String filePath;
	private String status;
	@Lob
	private String content;
}
