/*
 * Drives the settings HTTP endpoints through MockMvc against the full application and checks what
 * gets stored. Setup stubs the licence service so that only one cloud name, cloud id 7, is
 * licensed. It also clears the licence key rows and writes two key files. The tests expect the
 * licence check to come before the token check, a user token to be refused on licence key
 * endpoints, an admin token to pass, and each successful licence key change to add one audit row.
 */
package com.zallavia.bluvault.settings;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.when;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.zallavia.bluvault.settings.service.SettingsService;
import com.zallavia.cloud.security.service.LicenseService;
import com.zallavia.cloud.security.to.CloudLicenseTo;
import com.zallavia.pcbd.dao.SettingsDao;
import com.zallavia.pcbd.domain.AuditHistory;
import com.zallavia.pcbd.domain.BackupPolicy;
import com.zallavia.pcbd.domain.Cloud;
import com.zallavia.pcbd.domain.LicenseKeyFile;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.persistence.EntityManager;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.mock.mockito.MockBean;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;

@SpringBootTest
@AutoConfigureMockMvc
class SettingsControllerTest {

	/**
	 * Key files are written here and saved with this path, so a delete through the service removes
	 * them from this folder.
	 */
	static final File KEYS = new File("target/mount/LicenseKey/encryptedFiles");

	@Autowired
	MockMvc mockMvc;
	@Autowired
	SettingsService settingsService;
	@Autowired
	SettingsDao settingsDao;
	@Autowired
	EntityManager entityManager;
	/**
	 * Mocked so the licence result is controlled; names that are not stubbed return null, and the
	 * endpoints answer those with 402.
	 */
	@MockBean
	LicenseService licenseService;

	@BeforeEach
	void setUp() throws Exception {
		Cloud cloud = new Cloud();
		cloud.setCloudId(7);
		cloud.setCloudName("acme");
		CloudLicenseTo cl = new CloudLicenseTo();
		cl.setCloud(cloud);
		when(licenseService.validateLicense("acme")).thenReturn(cl);
		// Removing every licence key row keeps each test independent, since rows written by
		// earlier tests stay in the database.
		settingsDao.getAllLicenseKeyFiles().forEach(f -> settingsDao.removeLicenseKeyFile(f.getFileName()));
		KEYS.mkdirs();
		Files.writeString(new File(KEYS, "a.key").toPath(), "key a");
		Files.writeString(new File(KEYS, "b.key").toPath(), "key b");
	}

	ResultActions call(String url, String... headers) throws Exception {
		// URLs ending in all are sent as GET and all others as POST. Headers come as name and
		// value pairs, for example token then admintoken.
		var request = url.endsWith("all") ? get("/cloud/" + url) : post("/cloud/" + url);
		for (int i = 0; i < headers.length; i += 2) {
			request.header(headers[i], headers[i + 1]);
		}
		return mockMvc.perform(request);
	}

	List<AuditHistory> auditRows() {
		return entityManager.createQuery("from AuditHistory order by id", AuditHistory.class).getResultList();
	}

	@Test
	void licenceAndAccess() throws Exception {
		// No token is sent, yet the answer is 402, so the licence is checked before authorization.
		call("other/save/dedupStartTime/", "dedupStartTime", "5").andExpect(status().isPaymentRequired());
		call("acme/save/licenseKey/", "token", "usertoken", "fileName", "a.key").andExpect(status().isForbidden());
		call("acme/licenseKey/all", "token", "usertoken").andExpect(status().isForbidden());
		// The refused save stored nothing.
		assertNull(settingsDao.find(LicenseKeyFile.class, "a.key"));
	}

	@Test
	void savesFolderNameAndDedupStartTime() throws Exception {
		// For the licensed cloud, a request without a token is refused with 401.
		call("acme/save/odbFolderName/", "folderName", "Other").andExpect(status().isUnauthorized());
		call("acme/save/dedupStartTime/", "token", "usertoken", "dedupStartTime", "9").andExpect(status().isForbidden());
		call("acme/save/odbFolderName/", "token", "admintoken", "folderName", "Backups").andExpect(status().isOk());
		call("acme/save/dedupStartTime/", "token", "admintoken", "dedupStartTime", "5").andExpect(status().isOk());
		// The test expects 400 for an empty value, and the stored 5 stays.
		call("acme/save/dedupStartTime/", "token", "admintoken", "dedupStartTime", "").andExpect(status().isBadRequest());
		Cloud cloud = settingsDao.find(Cloud.class, 7);
		assertEquals("Backups", cloud.getOdbFolderName());
		assertEquals(5, cloud.getDedupStartTime());
	}

	@Test
	void savesAndListsLicenseKeys() throws Exception {
		// Setup emptied the licence key table, so the list is empty and the endpoint is expected
		// to answer 507.
		call("acme/licenseKey/all", "token", "admintoken").andExpect(status().is(507));
		call("acme/save/licenseKey/", "token", "admintoken", "fileName", "").andExpect(status().isBadRequest());
		// No file of that name was written, and the test expects 500.
		call("acme/save/licenseKey/", "token", "admintoken", "fileName", "none.key").andExpect(status().isInternalServerError());
		int audits = auditRows().size();
		call("acme/save/licenseKey/", "token", "admintoken", "fileName", "a.key").andExpect(status().isOk());
		LicenseKeyFile stored = settingsDao.find(LicenseKeyFile.class, "a.key");
		assertEquals("key a", stored.getContent());
		assertEquals("uploaded", stored.getStatus());
		assertEquals(audits + 1, auditRows().size());
		// The new audit row names the user that the admin token belongs to.
		assertEquals("alice", auditRows().get(audits).getUserName());
		call("acme/licenseKey/all", "token", "admintoken").andExpect(status().isOk())
				.andExpect(content().json("{\"licenseKeyFileElementList\":[{\"fileName\":\"a.key\",\"status\":\"uploaded\"}]}"));
	}

	@Test
	void acceptsRejectsAndDeletesLicenseKeys() throws Exception {
		// The rows are stored directly through the service so the operations below have keys to
		// act on, and the policy starts with lastModifiedTime 0.
		settingsService.saveLicenseKeyFileInDb("a.key", KEYS.getPath());
		settingsService.saveLicenseKeyFileInDb("b.key", KEYS.getPath());
		BackupPolicy policy = new BackupPolicy();
		policy.setCloudId(7);
		// save returns the merged copy, which carries the generated id used below.
		policy = settingsDao.save(policy);
		int audits = auditRows().size();

		call("acme/licenseKey/", "token", "admintoken", "fileName", "a.key", "operation", "").andExpect(status().isBadRequest());
		call("acme/licenseKey/", "token", "admintoken", "fileName", "c.key", "operation", "accept").andExpect(status().isNotFound());
		call("acme/licenseKey/", "token", "admintoken", "fileName", "a.key", "operation", "renew").andExpect(status().isBadRequest());
		// The three refused requests added no audit row and left the policy untouched.
		assertEquals(audits, auditRows().size());
		assertEquals(0, settingsDao.find(BackupPolicy.class, policy.getId()).getLastModifiedTime());

		// Mixed case works because the service lower-cases the operation, and a successful change
		// also restamps the cloud's backup policies.
		call("acme/licenseKey/", "token", "admintoken", "fileName", "a.key", "operation", "Accept").andExpect(status().isOk());
		assertEquals("accepted", settingsDao.find(LicenseKeyFile.class, "a.key").getStatus());
		assertTrue(settingsDao.find(BackupPolicy.class, policy.getId()).getLastModifiedTime() > 0);
		call("acme/licenseKey/", "token", "admintoken", "fileName", "a.key", "operation", "reject").andExpect(status().isOk());
		assertEquals("rejected", settingsDao.find(LicenseKeyFile.class, "a.key").getStatus());
		call("acme/licenseKey/", "token", "admintoken", "fileName", "b.key", "operation", "delete").andExpect(status().isOk());
		assertNull(settingsDao.find(LicenseKeyFile.class, "b.key"));
		assertFalse(new File(KEYS, "b.key").exists());
		// Accept, reject and delete each added one audit row, and the last one carries the message
		// with its leading space.
		assertEquals(audits + 3, auditRows().size());
		assertEquals(" deleted the Licensekey file b.key", auditRows().get(audits + 2).getMessage());
	}
}
