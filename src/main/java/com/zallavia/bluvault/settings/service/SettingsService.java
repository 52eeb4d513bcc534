package com.zallavia.bluvault.settings.service;

import com.zallavia.bluvault.ah.service.AuditHistoryService;
import com.zallavia.paracloud.element.LicenseKeyFileElement;
import com.zallavia.pcbd.domain.Cloud;
import com.zallavia.pcbd.domain.GlobalExcludedFolders;
import com.zallavia.pcbd.domain.Proxy;

import java.util.List;

import javax.servlet.http.HttpServletResponse;

/**
 * 
 * This Interface is for saving the proxy details
 * 
 * 
 */
public interface SettingsService {

	/**
	 * This API is used for Saving and Overwriting the proxy details
	 * 
	 * @param cloudId
	 * @param proxy
	 * @param overwriting
	 * @return
	 */
	public boolean saveProxy(int cloudId, Proxy proxy, boolean overwriting);

	/**
	 * This API is used for fetching the Proxy details
	 * 
	 * @param cloudId
	 * @return returns proxyDetails
	 */
	public Proxy getProxy(int cloudId);

	/**
	 * This API is used for saving the folder name for the one drive
	 * 
	 * @param cloudId
	 * @param folderName
	 * 
	 */
	public void saveODBFolderName(int cloudId, String folderName);

	/**
	 * This API is used for removing the Proxy Details
	 * 
	 * @param cloudId
	 * @param proxyName
	 * @return
	 */
	public int removeProxy(int cloudId, String proxyName);

	/**
	 * This API is used for editing the Proxy Details
	 * 
	 * @param cloudId
	 * @param proxy
	 * @return
	 */
	public boolean editProxy(int cloudId, Proxy proxy);

	/**
	 * This API is used for getting all the proxies
	 * 
	 * @param cloudId
	 * @return
	 */
	public List<Proxy> getAllProxy(int cloudId);

	/**
	 * This API is used for getting the specific proxy details
	 * 
	 * @param cloudId
	 * @param proxyName
	 * @return
	 */
	public Proxy getSpecificProxy(int cloudId, String proxyName);

	/**
	 * This API is used for saving the dedup start time
	 * 
	 * @param cloudId
	 * @param dedupStartTime
	 */
	public void saveDedupStartTime(int cloudId, long dedupStartTime);

	/**
	 * This api is used for gettig all the global exclusions
	 * 
	 * @return
	 */
	public List<GlobalExcludedFolders> getAllGlobalExclusions(int cloudId);

	/**
	 * This API is used to get all the list of license Key folder files
	 * 
	 * @return
	 */
	public List<LicenseKeyFileElement> getListofLicenseKey();
	
	/**
	 * This API is used for  reject,accept license key and deleting the document from the databasse and disk
	 * @param fileName
	 * @param operation
	 * @param response
	 * @return
	 */
	public boolean updateLicense(String fileName,String operation,HttpServletResponse response,String cloudName,String userName,AuditHistoryService auditHistoryService,Cloud cloud,int cloudId);
	
	/**
	 *This API is used for get the list of LicenseKey file from database and disk
	 * @return
	 */
	public List<LicenseKeyFileElement> getLicenseKeyListFromDb();
	
	/**
	 * This API is used saving the file in database
	 * @param fileName
	 * @param filePath
	 * @return
	 */
	public boolean saveLicenseKeyFileInDb(String fileName,String filePath);
	
	/**
	 *  This API is used for updating all the backup policies last modified time
	 * @param cloudId
	 * @return
	 */
	public boolean updateAllBkpPolicyModifiedTime(int cloudId);
}
