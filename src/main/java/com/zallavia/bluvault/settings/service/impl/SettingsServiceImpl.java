/*
 * Serves a cloud's settings through SettingsDao. Proxies are looked up by name before they are
 * stored, so each name keeps one row per cloud. The cloud row is created on the first write of its
 * folder name or dedup start time. Licence key files are listed from the mount point folder, read
 * into the database, and then accepted, rejected or deleted, and each success adds an audit row.
 */
package com.zallavia.bluvault.settings.service.impl;

import com.zallavia.bluvault.ah.service.AuditHistoryService;
import com.zallavia.bluvault.settings.service.SettingsService;
import com.zallavia.paracloud.constant.PCActionTypes;
import com.zallavia.paracloud.constant.PCHelperConstant;
import com.zallavia.paracloud.element.LicenseKeyFileElement;
import com.zallavia.pcbd.dao.SettingsDao;
import com.zallavia.pcbd.domain.BackupPolicy;
import com.zallavia.pcbd.domain.Cloud;
import com.zallavia.pcbd.domain.GlobalExcludedFolders;
import com.zallavia.pcbd.domain.LicenseKeyFile;
import com.zallavia.pcbd.domain.Proxy;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * This class acts as a service class for the settings of a cloud: proxies,
 * OneDrive folder name, dedup start time, global exclusions and licence keys
 * 
 *
 */
@Service
public class SettingsServiceImpl implements SettingsService {

	/** logger */
	private static Logger logger = LoggerFactory
			.getLogger(SettingsServiceImpl.class);

	@Autowired
	private SettingsDao settingsDao;

	@Override
	public boolean saveProxy(int cloudId, Proxy proxy, boolean overwriting) {
		// A taken name is refused unless overwriting is set; otherwise the stored row's id is
		// reused. For example, saving office with host1 and then with host2 without overwriting
		// returns false and keeps host1.
		Proxy existing = settingsDao.getProxyByName(cloudId, proxy.getProxyName());
		if (existing != null && !overwriting) {
			logger.debug("proxy " + proxy.getProxyName() + " exists already");
			return false;
		}
		storeProxy(cloudId, proxy, existing);
		return true;
	}

	@Override
	public Proxy getProxy(int cloudId) {
		List<Proxy> proxies = getAllProxy(cloudId);
		// The DAO orders by id, so this is the earliest saved proxy that still exists, or null
		// when the cloud has none.
		return proxies.isEmpty() ? null : proxies.get(0);
	}

	@Override
	public void saveODBFolderName(int cloudId, String folderName) {
		// getCloud may return an unsaved Cloud; merging it inserts the row and leaves the other
		// settings at their defaults.
		Cloud cloud = getCloud(cloudId);
		cloud.setOdbFolderName(folderName);
		settingsDao.save(cloud);
	}

	@Override
	public int removeProxy(int cloudId, String proxyName) {
		return settingsDao.removeProxy(cloudId, proxyName);
	}

	@Override
	public boolean editProxy(int cloudId, Proxy proxy) {
		// Unlike saveProxy, this only replaces a proxy whose name already exists; an unknown name
		// returns false and stores nothing.
		Proxy existing = settingsDao.getProxyByName(cloudId, proxy.getProxyName());
		if (existing == null) {
			return false;
		}
		storeProxy(cloudId, proxy, existing);
		return true;
	}

	@Override
	public List<Proxy> getAllProxy(int cloudId) {
		return settingsDao.getAllByCloudId(Proxy.class, cloudId);
	}

	@Override
	public Proxy getSpecificProxy(int cloudId, String proxyName) {
		return settingsDao.getProxyByName(cloudId, proxyName);
	}

	@Override
	public void saveDedupStartTime(int cloudId, long dedupStartTime) {
		Cloud cloud = getCloud(cloudId);
		cloud.setDedupStartTime(dedupStartTime);
		settingsDao.save(cloud);
	}

	@Override
	public List<GlobalExcludedFolders> getAllGlobalExclusions(int cloudId) {
		return settingsDao.getAllByCloudId(GlobalExcludedFolders.class, cloudId);
	}

	@Override
	public List<LicenseKeyFileElement> getListofLicenseKey() {
		List<LicenseKeyFileElement> licenseKeyFileElements = new ArrayList<>();
		// With a mount point ending in a slash, the folder is
		// mountPoint/LicenseKey/encryptedFiles. Only regular files are taken, each with a null
		// status. listFiles gives null when the folder is missing or unreadable, and that yields
		// an empty list.
		File[] files = new File(PCHelperConstant.getPropertyFileValueParacloudMountPoint()
				+ "LicenseKey/encryptedFiles").listFiles(File::isFile);
		if (files != null) {
			for (File file : files) {
				licenseKeyFileElements.add(toElement(file.getName(), null));
			}
		}
		return licenseKeyFileElements;
	}

	@Override
	public boolean updateLicense(String fileName, String operation,
			HttpServletResponse response, String cloudName, String userName,
			AuditHistoryService auditHistoryService, Cloud cloud, int cloudId) {
		// The file name is the entity's key, so an unknown name ends with 404 and no audit row.
		LicenseKeyFile licenseKeyFile = settingsDao.find(LicenseKeyFile.class, fileName);
		if (licenseKeyFile == null) {
			response.setStatus(HttpServletResponse.SC_NOT_FOUND);
			return false;
		}
		String done;
		// Lower-casing lets Accept or ACCEPT match as well.
		switch (operation.toLowerCase()) {
		case "accept":
		case "reject":
			// Appending ed gives both the stored status and the audit verb: accept becomes
			// accepted, and reject becomes rejected.
			done = operation.toLowerCase() + "ed";
			licenseKeyFile.setStatus(done);
			settingsDao.save(licenseKeyFile);
			break;
		case "delete":
			done = "deleted";
			// The row is removed first, then the file is removed from the folder that was recorded
			// when the file was saved.
			settingsDao.removeLicenseKeyFile(fileName);
			new File(licenseKeyFile.getFilePath(), fileName).delete();
			break;
		default:
			response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
			return false;
		}
		// Only successful operations reach this point. The message starts with a space, as in "
		// deleted the Licensekey file b.key", and the row has status 1, an empty IP address and
		// source Portal.
		auditHistoryService.saveStatisticToDatabase(1, cloudName, " " + done
				+ " the Licensekey file " + fileName, userName, "", "Portal",
				System.currentTimeMillis(),
				PCActionTypes.LICENSE_KEY.getActionTypeValue());
		return true;
	}

	@Override
	public List<LicenseKeyFileElement> getLicenseKeyListFromDb() {
		List<LicenseKeyFileElement> licenseKeyFileElements = new ArrayList<>();
		for (LicenseKeyFile licenseKeyFile : settingsDao.getAllLicenseKeyFiles()) {
			licenseKeyFileElements.add(toElement(licenseKeyFile.getFileName(),
					licenseKeyFile.getStatus()));
		}
		// Rows come ordered by file name; an empty table yields null, not an empty list.
		return licenseKeyFileElements.isEmpty() ? null : licenseKeyFileElements;
	}

	@Override
	public boolean saveLicenseKeyFileInDb(String fileName, String filePath) {
		LicenseKeyFile licenseKeyFile = new LicenseKeyFile();
		try {
			// The content is read before anything is stored, so a missing or unreadable file
			// returns false and leaves the database unchanged.
			licenseKeyFile.setContent(new String(Files.readAllBytes(new File(
					filePath, fileName).toPath())));
		} catch (IOException e) {
			logger.error("cannot read the licence key file " + e.getMessage());
			return false;
		}
		licenseKeyFile.setFileName(fileName);
		licenseKeyFile.setFilePath(filePath);
		// Saving a name that already exists merges over that row, so its content and path are
		// replaced and its status goes back to uploaded.
		licenseKeyFile.setStatus("uploaded");
		settingsDao.save(licenseKeyFile);
		return true;
	}

	@Override
	public boolean updateAllBkpPolicyModifiedTime(int cloudId) {
		// One timestamp is taken for the whole loop, so every policy of the cloud gets the same
		// value. With no policies nothing is saved, and true is still returned.
		long now = System.currentTimeMillis();
		for (BackupPolicy backupPolicy : settingsDao.getAllByCloudId(BackupPolicy.class, cloudId)) {
			backupPolicy.setLastModifiedTime(now);
			settingsDao.save(backupPolicy);
		}
		return true;
	}

	/**
	 * stores the proxy for the cloud, in place of the existing one if any
	 */
	private void storeProxy(int cloudId, Proxy proxy, Proxy existing) {
		proxy.setCloudId(cloudId);
		// A null id makes the merge insert a new row with a generated id; copying the existing id
		// makes it update that row instead.
		proxy.setId(existing == null ? null : existing.getId());
		settingsDao.save(proxy);
	}

	/**
	 * @return the cloud's row, a new one when it has none
	 */
	private Cloud getCloud(int cloudId) {
		Cloud cloud = settingsDao.find(Cloud.class, cloudId);
		if (cloud == null) {
			cloud = new Cloud();
			cloud.setCloudId(cloudId);
		}
		return cloud;
	}

	private LicenseKeyFileElement toElement(String fileName, String status) {
		LicenseKeyFileElement licenseKeyFileElement = new LicenseKeyFileElement();
		licenseKeyFileElement.setFileName(fileName);
		licenseKeyFileElement.setStatus(status);
		return licenseKeyFileElement;
	}
}
