/*
 * Calls the settings services directly against the running application context. Results are
 * checked through the DAO and the services' own reads. Each test uses its own cloud ids, so rows
 * left by other tests do not change its counts.
 */
package com.zallavia.bluvault.settings;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zallavia.bluvault.settings.service.ODBConnectorSettingService;
import com.zallavia.bluvault.settings.service.SettingsService;
import com.zallavia.paracloud.element.LicenseKeyFileElement;
import com.zallavia.paracloud.element.ODBConnectorSettingElement;
import com.zallavia.pcbd.dao.SettingsDao;
import com.zallavia.pcbd.domain.GlobalExcludedFolders;
import com.zallavia.pcbd.domain.Proxy;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

@SpringBootTest
class SettingsServicesTest {

	@Autowired
	SettingsService settingsService;
	@Autowired
	ODBConnectorSettingService odbConnectorSettingService;
	@Autowired
	SettingsDao settingsDao;

	/**
	 * Builds an unsaved proxy with only a name and host; the service fills in the cloud id and the
	 * id.
	 */
	static Proxy proxy(String proxyName, String host) {
		Proxy proxy = new Proxy();
		proxy.setProxyName(proxyName);
		proxy.setHost(host);
		return proxy;
	}

	/**
	 * The app name is built from the client id, so first gives app first and a read shows which
	 * save it came from.
	 */
	static ODBConnectorSettingElement setting(String clientId) {
		ODBConnectorSettingElement element = new ODBConnectorSettingElement();
		element.setClientId(clientId);
		element.setAppName("app " + clientId);
		return element;
	}

	@Test
	void proxies() {
		assertNull(settingsService.getProxy(21));
		// office is new, so it is stored. The second save, with overwriting false, is refused and
		// host1 stays. Then overwriting true replaces it with host3 in the same row.
		assertTrue(settingsService.saveProxy(21, proxy("office", "host1"), false));
		assertFalse(settingsService.saveProxy(21, proxy("office", "host2"), false));
		assertTrue(settingsService.saveProxy(21, proxy("office", "host3"), true));
		assertTrue(settingsService.saveProxy(21, proxy("lab", "host4"), false));
		// office and lab make two rows, and getProxy returns office, the one with the lowest id.
		assertEquals(2, settingsService.getAllProxy(21).size());
		assertEquals("host3", settingsService.getProxy(21).getHost());
		assertTrue(settingsService.editProxy(21, proxy("lab", "host5")));
		assertFalse(settingsService.editProxy(21, proxy("home", "host6")));
		assertEquals("host5", settingsService.getSpecificProxy(21, "lab").getHost());
		assertNull(settingsService.getSpecificProxy(22, "lab"));
		// The first removal deletes one row; the second finds none and returns 0.
		assertEquals(1, settingsService.removeProxy(21, "lab"));
		assertEquals(0, settingsService.removeProxy(21, "lab"));
		assertEquals(1, settingsService.getAllProxy(21).size());
	}

	@Test
	void globalExclusionsAndLicenseKeyFolder() throws Exception {
		// Two rows for cloud 23 and one for cloud 24 show that the listing filters by cloud.
		for (int cloudId : new int[] { 23, 23, 24 }) {
			GlobalExcludedFolders folder = new GlobalExcludedFolders();
			folder.setCloudId(cloudId);
			folder.setFolderPath("/tmp/" + cloudId);
			settingsDao.save(folder);
		}
		assertEquals(2, settingsService.getAllGlobalExclusions(23).size());
		// The test expects the service to list this folder below the mount point.
		File keys = new File("target/mount/LicenseKey/encryptedFiles");
		keys.mkdirs();
		Files.writeString(new File(keys, "folder.key").toPath(), "key");
		assertTrue(settingsService.getListofLicenseKey().stream()
				.map(LicenseKeyFileElement::getFileName).anyMatch("folder.key"::equals));
	}

	@Test
	void oneDriveConnectorSettings() {
		String configId = odbConnectorSettingService.saveODBConnectorSettings(25, "acme", setting("first")).getConfigId();
		assertEquals(configId, odbConnectorSettingService.getODBConnectorSettingImage(25).getConfigId());
		assertEquals("second", odbConnectorSettingService.updateODBConnectorSettingByConfigId(25, configId, setting("second")).getClientId());
		assertEquals("app second", odbConnectorSettingService.getODBConnectorSettingImage(25).getAppName());
		// The config id belongs to cloud 25, so cloud 26 finds nothing and gets null; a
		// non-numeric config id also gives null.
		assertNull(odbConnectorSettingService.updateODBConnectorSettingByConfigId(26, configId, setting("third")));
		assertNull(odbConnectorSettingService.updateODBConnectorSettingByConfigId(25, "none", setting("third")));
	}

	@Test
	void msAppSettings() {
		String configId = odbConnectorSettingService.saveMSAppSettingsDetails(27, setting("first")).getConfigId();
		assertEquals("first", odbConnectorSettingService.getMSAppSettingsDetails(27).getClientId());
		ODBConnectorSettingElement update = setting("second");
		update.setConfigId("999");
		// The element's configId of 999 is ignored, and the update keeps the row's own id.
		assertEquals(configId, odbConnectorSettingService.updateMSAppSettingsDetailsByConfigId(27, configId, update).getConfigId());
		assertEquals("app second", odbConnectorSettingService.getMSAppSettingsDetails(27).getAppName());
		// A cloud without MS app settings yields an element with a null client id, not null.
		assertNull(odbConnectorSettingService.getMSAppSettingsDetails(28).getClientId());
		assertNull(odbConnectorSettingService.updateMSAppSettingsDetailsByConfigId(28, configId, update));
	}
}
