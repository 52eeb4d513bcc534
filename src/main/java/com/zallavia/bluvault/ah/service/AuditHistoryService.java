package com.zallavia.bluvault.ah.service;

/**
 * This Interface is for saving the audit history
 * 
 *
 */
public interface AuditHistoryService {

	/**
	 * This API is used for saving one row of the audit history
	 * 
	 * @param status
	 * @param cloudName
	 * @param message
	 * @param userName
	 * @param ipAddress
	 * @param source
	 * @param time
	 * @param actionType
	 */
	public void saveStatisticToDatabase(int status, String cloudName,
			String message, String userName, String ipAddress, String source,
			long time, int actionType);
}
