/*
 * Reads the mount point property from application.properties on the class path. The file is loaded
 * again on every call, and a read failure is rethrown as an unchecked exception.
 */
package com.zallavia.paracloud.constant;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Properties;

/**
 * The values read from application.properties
 * 
 *
 */
public class PCHelperConstant {

	/**
	 * @return the mount point, ending with /
	 */
	public static String getPropertyFileValueParacloudMountPoint() {
		Properties properties = new Properties();
		try (InputStream in = PCHelperConstant.class.getResourceAsStream("/application.properties")) {
			properties.load(in);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return properties.getProperty("paracloud.mountPoint");
	}
}
