/*
 * Records one audit event. The service copies its eight arguments into a new AuditHistory entity
 * and hands it to the DAO, which inserts it as a new row with a generated id.
 */
package com.zallavia.bluvault.ah.service.impl;

import com.zallavia.bluvault.ah.service.AuditHistoryService;
import com.zallavia.pcbd.dao.AuditHistoryDao;
import com.zallavia.pcbd.domain.AuditHistory;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * This class stores the audit history in the database
 * 
 *
 */
@Service
public class AuditHistoryServiceImpl implements AuditHistoryService {

	@Autowired
	private AuditHistoryDao auditHistoryDao;

	@Override
	public void saveStatisticToDatabase(int status, String cloudName,
			String message, String userName, String ipAddress, String source,
			long time, int actionType) {
		// A fresh entity is built on every call, so each call adds a row and never changes an
		// earlier one.
		AuditHistory auditHistory = new AuditHistory();
		auditHistory.setStatus(status);
		auditHistory.setCloudName(cloudName);
		auditHistory.setMessage(message);
		auditHistory.setUserName(userName);
		auditHistory.setIpAddress(ipAddress);
		auditHistory.setSource(source);
		auditHistory.setTime(time);
		auditHistory.setActionType(actionType);
		auditHistoryDao.saveAuditHistory(auditHistory);
	}
}
