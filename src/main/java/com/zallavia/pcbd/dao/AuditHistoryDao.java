/*
 * Inserts audit rows with the JPA entity manager. The class-level @Transactional runs each call in
 * a transaction, and persist assigns the generated id.
 */
package com.zallavia.pcbd.dao;

import com.zallavia.pcbd.domain.AuditHistory;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

/**
 * This class stores the audit history
 * 
 *
 */
@Repository
@Transactional
public class AuditHistoryDao {

	@PersistenceContext
	private EntityManager entityManager;

	public void saveAuditHistory(AuditHistory auditHistory) {
		entityManager.persist(auditHistory);
	}
}
