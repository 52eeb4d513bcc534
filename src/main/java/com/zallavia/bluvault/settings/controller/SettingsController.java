/*
 * Handles the settings endpoints for a cloud named in the URL path: saving the OneDrive folder
 * name and the dedup start time, and uploading, listing and acting on license key files. Every
 * handler follows the same gate sequence. It validates the license, reads the "token" header, runs
 * performAuthorization and requires an admin user, then calls SettingsService. Outcomes are
 * reported through HTTP status codes on the response, and only the listing handler returns a body,
 * through the "jsonview" view. The license record must pass checkLicense before its cloud is read,
 * and the cloud name from that record replaces the raw path value for all later calls.
 */
package com.zallavia.bluvault.settings.controller;

import com.zallavia.bluvault.ah.service.AuditHistoryService;
import com.zallavia.bluvault.settings.service.SettingsService;
import com.zallavia.bluvault.udc.controller.BaseController;
import com.zallavia.cloud.security.service.AuthorizationService;
import com.zallavia.cloud.security.service.LicenseService;
import com.zallavia.cloud.security.to.CloudLicenseTo;
import com.zallavia.paracloud.constant.PCActionTypes;
import com.zallavia.paracloud.constant.PCHelperConstant;
import com.zallavia.paracloud.element.LicenseKeyFileElement;
import com.zallavia.pcbd.domain.Cloud;
import com.zallavia.pcbd.domain.User;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.servlet.ModelAndView;

/**
 * This class has the functionality for the settings API's
 * 
 *
 */
@Controller
public class SettingsController extends BaseController {

	/** logger */
	private static Logger logger = LoggerFactory
			.getLogger(SettingsController.class);

	/** settings service */
	@Autowired
	private SettingsService settingsService;

	/** LicenseService */
	@Autowired
	private LicenseService licenseService;

	/** Authorization service class is injected using autowire */
	@Autowired
	private AuthorizationService authorizationServices;
	/** audit service */
	@Autowired
	private AuditHistoryService auditHistoryService;

	/**
	 * This API is used to save the folder name for the one drive
	 * 
	 * @param cloudName
	 * @param request
	 * @param response
	 * 
	 */
    @RequestMapping(value = "/cloud/{cloudName}/save/odbFolderName/", method = RequestMethod.POST)
    public void saveODBFolderInfo(@PathVariable("cloudName") String cloudName,
            HttpServletRequest request, HttpServletResponse response) {
        logger.debug("Entering saveODBFolderInfo ..... ");
        try {

            // validateLicense resolves the cloud from the path name; checkLicense must succeed
            // before cl.getCloud() is dereferenced below.
            CloudLicenseTo cl = licenseService.validateLicense(cloudName);
            if (!checkLicense(cl, response)) {
                logger.error("Error checkLicense during saveODBFolderInfo ......");
                return;
            }
            int cloudId = cl.getCloud().getCloudId();
            String token = request.getHeader("token");
            // From here on, the name stored on the licensed cloud is used instead of the path
            // segment, so authorization and token lookup see the stored spelling.
            cloudName = cl.getCloud().getCloudName();
            // On false this handler sets no status itself; the client gets whatever
            // performAuthorization left on the response.
            if (!performAuthorization(cloudId, cloudName, token, response)) {
                return;
            }
            // The token is looked up a second time to get its user; a non-admin caller gets 403
            // even after passing performAuthorization.
            if (!authorizationServices.getTokenDetailsForToken(cloudId,
                    cloudName, token).getUser().isAdmin()) {
                response.setStatus(HttpServletResponse.SC_FORBIDDEN);
                return;
            }

            // The header value is passed through unchanged, including null when the header is
            // absent.
            String folderName = request.getHeader("folderName");
            settingsService.saveODBFolderName(cloudId, folderName);
            response.setStatus(HttpServletResponse.SC_OK);
        } catch (Exception exception) {
            // Any exception from the lookups or the service maps to 500 and is logged only at
            // debug level.
            logger.debug(
                    "exception trying to saveODBFolderInfo ... ", exception);
            response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
        }
        logger.debug("end of saveODBFolderInfo ..... ");
    }
    
    /**
     * This API is used to save the dedup start time
     * 
     * @param cloudName
     * @param request
     * @param response
     * 
     */
	@RequestMapping(value = "/cloud/{cloudName}/save/dedupStartTime/", method = RequestMethod.POST)
	public void saveDedupStartTime(@PathVariable("cloudName") String cloudName,
			HttpServletRequest request, HttpServletResponse response) {
		logger.debug("Entering save dedupStartTime ..... ");
		try {
			
			CloudLicenseTo cl = licenseService.validateLicense(cloudName);
			if(!checkLicense(cl, response)){
				logger.error("Error checkLicense during save dedupStartTime ......");
				return;
			}
			int cloudId = cl.getCloud().getCloudId();
			String token = request.getHeader("token");
			cloudName = cl.getCloud().getCloudName();
			if (!performAuthorization(cloudId, cloudName, token, response)) {
				return;
			}
			if (!authorizationServices.getTokenDetailsForToken(cloudId,
					cloudName, token).getUser().isAdmin()) {
				response.setStatus(HttpServletResponse.SC_FORBIDDEN);
				return;
			}
			long dedupStartTime = System.currentTimeMillis();
			
			String dedupStartTimeStr = request.getHeader("dedupStartTime");
			
			// A missing or empty header is rejected with 400 before parsing.
			if(StringUtils.isEmpty(dedupStartTimeStr)){
				response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
				return;
			}
			
			if(!StringUtils.isEmpty(dedupStartTimeStr)){
				// block only if startTimeStr present
				try {
					// The header must be a plain decimal long: "1700000000000" is stored as is,
					// while "12:30" throws NumberFormatException and yields 400.
					dedupStartTime = Long.parseLong(dedupStartTimeStr);
				} catch (NumberFormatException exception) {
					response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
					return;
				}
			}			
			
			// Reached only with a successfully parsed value.
			settingsService.saveDedupStartTime(cloudId, dedupStartTime);
			response.setStatus(HttpServletResponse.SC_OK);
		} catch (Exception exception) {
			logger.debug("exception trying to save dedupStartTime ... ",
					exception);
			response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
		}
		logger.debug("end of save dedupStartTime ..... ");
	}

	/**
	 * This api is used for saving the license key file to server
	 * 
	 * @param cloudName
	 * @param request
	 * @param response
	 */
	@RequestMapping(value = "/cloud/{cloudName}/save/licenseKey/", method = RequestMethod.POST)
	public void saveLicenseKeyToServer(
			@PathVariable("cloudName") String cloudName,
			HttpServletRequest request, HttpServletResponse response) {
		logger.debug("Inside save LicenseKey .....");
		try {

			CloudLicenseTo cl = licenseService.validateLicense(cloudName);
			if(!checkLicense(cl, response)){
				logger.error("Error checkLicense during save LicenseKey ....");
				return;
			}
			int cloudId = cl.getCloud().getCloudId();
			String token = request.getHeader("token");
			cloudName = cl.getCloud().getCloudName();

			// The mount point value is concatenated without adding a separator, so it must end
			// with one; for example "/mnt/pc/" gives "/mnt/pc/LicenseKey/encryptedFiles".
			String fileName = request.getHeader("fileName");
			String filePath = PCHelperConstant.getPropertyFileValueParacloudMountPoint()
					+ "LicenseKey/encryptedFiles";
			if (StringUtils.isEmpty(fileName)) {
				response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
				return;
			}

			// In this handler and the two below, the admin check runs before performAuthorization,
			// which is the reverse of the two save handlers above.
			User currentUser = authorizationServices.getTokenDetailsForToken(
					cloudId, cloudName, token).getUser();
			logger.debug(currentUser.getUserName() + "  username..");
			if (currentUser.isAdmin() == false) {
				logger.debug("not a admin user so return");
				response.setStatus(HttpServletResponse.SC_FORBIDDEN);
				return;
			}
			if (!performAuthorization(cloudId, cloudName, token, response)) {
				return;
			}

			// An audit entry is written only when the service reports success. It uses action type
			// LICENSE_KEY, source "Portal" and the current time; a false result gives 500 with no
			// audit entry.
			if (settingsService.saveLicenseKeyFileInDb(fileName, filePath)) {
				auditHistoryService.saveStatisticToDatabase(1,
						cloudName, " uploaded the Licensekey file " + fileName,
						currentUser.getUserName(), "",
						"Portal", System.currentTimeMillis(),
						PCActionTypes.LICENSE_KEY.getActionTypeValue());
				
				response.setStatus(HttpServletResponse.SC_OK);
			} else {
				logger.debug("failed to save file in db");
				response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);

			}

		} catch (Exception e) {
			// Only the exception message is logged, not the stack trace.
			response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
			logger.error("error .." + e.getMessage());
		}
	}
	
	/**
	 * This api is used for getting licenseKeyDetails from Db
	 * 
	 * @param cloudName
	 * @param request
	 * @param response
	 */
	@RequestMapping(value = "/cloud/{cloudName}/licenseKey/all", method = RequestMethod.GET)
	public ModelAndView getLicenseKeyFromServer(
			@PathVariable("cloudName") String cloudName,
			HttpServletRequest request, HttpServletResponse response) {
		logger.debug("Inside save LicenseKey .....");
		ModelAndView modelAndView = new ModelAndView();
		// The same ModelAndView is returned on the success and exception paths, so an exception
		// still renders "jsonview", with status 500 and no list.
		modelAndView.setViewName("jsonview");
		try {

			CloudLicenseTo cl = licenseService.validateLicense(cloudName);
			if(!checkLicense(cl, response)){
				logger.error("Error checkLicense during save LicenseKey ....");
				// Returning null means no view is rendered, and the client sees only the status
				// set by checkLicense.
				return null;
			}
			int cloudId = cl.getCloud().getCloudId();
			String token = request.getHeader("token");
			cloudName = cl.getCloud().getCloudName();

			User currentUser = authorizationServices.getTokenDetailsForToken(
					cloudId, cloudName, token).getUser();
			logger.debug(currentUser.getUserName() + "  username..");
			if (currentUser.isAdmin() == false) {
				logger.debug("not a admin user so return");
				response.setStatus(HttpServletResponse.SC_FORBIDDEN);
				return null;
			}
			if (!performAuthorization(cloudId, cloudName, token, response)) {
				return null;
			}
			
			List<LicenseKeyFileElement> licenseKeyFileElement = settingsService.getLicenseKeyListFromDb();
			// Only a null list is treated as "no files" and answered with 507
			// INSUFFICIENT_STORAGE; an empty list goes on to the success path.
			if(licenseKeyFileElement==null)
			{
				logger.debug("No license key files exist..");
				response.setStatus(HttpStatus.INSUFFICIENT_STORAGE.value());
				return null;
			}
			// Spring derives the model key from the list's element type. An empty list adds no
			// attribute, so an empty result renders without the list but still gets status 200.
			modelAndView.addObject(licenseKeyFileElement);
			response.setStatus(HttpServletResponse.SC_OK);
		} catch (Exception e) {
			logger.error("error to get licekey list" + e.getMessage());
			response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
		}
		return modelAndView;
	}
	
	/**
	 * This api is used for deleting, Reject or accept licenseKey from Db
	 * 
	 * @param cloudName
	 * @param request
	 * @param response
	 */
	@RequestMapping(value = "/cloud/{cloudName}/licenseKey/", method = RequestMethod.POST)
	public void opertaionToLicenseKey(
			@PathVariable("cloudName") String cloudName,
			HttpServletRequest request, HttpServletResponse response) {
		logger.debug("Inside do operation to  LicenseKey .....");
		try {

			CloudLicenseTo cl = licenseService.validateLicense(cloudName);
			if (!checkLicense(cl, response)) {
				logger.error("Error checkLicense during save LicenseKey ....");
				return;
			}
			int cloudId = cl.getCloud().getCloudId();
			Cloud existingcloud = cl.getCloud();
			String token = request.getHeader("token");
			cloudName = cl.getCloud().getCloudName();

			String fileName = request.getHeader("fileName");
			String operation = request.getHeader("operation");

			// Both headers are required; if either is missing or empty the request gets 400 before
			// any token lookup.
			if (StringUtils.isEmpty(fileName)
					|| StringUtils.isEmpty(operation)) {
				response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
				return;
			}
			
			User currentUser = authorizationServices.getTokenDetailsForToken(
					cloudId, cloudName, token).getUser();
			logger.debug(currentUser.getUserName() + "  username..");
			if (currentUser.isAdmin() == false) {
				logger.debug("not a admin user so return");
				response.setStatus(HttpServletResponse.SC_FORBIDDEN);
				return;
			}
			if (!performAuthorization(cloudId, cloudName, token, response)) {
				return;
			}

			logger.debug("fileName" + fileName + "operation" + operation
					+ " cloudName" + cloudName);

			// The response object is handed to updateLicense, and on a false result this handler
			// sets no status, so the outcome is whatever the service wrote.
			if (settingsService.updateLicense(fileName, operation, response,
					cloudName,currentUser.getUserName(),auditHistoryService,existingcloud,cloudId)) {
				
				// Runs only after a successful update; its boolean result is ignored, and 200 is
				// set regardless.
				settingsService.updateAllBkpPolicyModifiedTime(cloudId);
				response.setStatus(HttpServletResponse.SC_OK);
				logger.debug(response.getStatus() + "status...");
			} else {
				logger.debug("in else....");
			}

		} catch (Exception e) {
			logger.error("error .." + e.getMessage());
			// Every exception, including one from updateAllBkpPolicyModifiedTime after a
			// successful update, ends as 500.
			response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);

			logger.error("error to do operation to licekey" + e.getMessage());

		}
	}
}
