/*
 * Carries a licence key file's name and status; the status is null for files listed from the
 * folder.
 */
package com.zallavia.paracloud.element;

import lombok.Getter;
import lombok.Setter;

/**
 * A licence key file as the API's hand it on
 * 
 *
 */
@Getter
@Setter
public class LicenseKeyFileElement {

	private String fileName;
	private String status;
}
