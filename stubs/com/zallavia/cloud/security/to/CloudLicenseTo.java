package com.zallavia.cloud.security.to;

import com.zallavia.pcbd.domain.Cloud;

import lombok.Getter;
import lombok.Setter;

/**
 * Stand-in for the licence validation's answer: the licensed cloud
 * 
 *
 */
@Getter
@Setter
public class CloudLicenseTo {

	private Cloud cloud;
}
