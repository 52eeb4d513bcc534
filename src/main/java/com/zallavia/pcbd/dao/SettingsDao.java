/*
 * Reads and writes the settings entities through one JPA entity manager, and the class-level
 * @Transactional runs each public method in a transaction. The generic find, save and per-cloud
 * list methods serve any entity, while the proxy and licence key methods use fixed queries.
 */
package com.zallavia.pcbd.dao;

import com.zallavia.pcbd.domain.LicenseKeyFile;
import com.zallavia.pcbd.domain.Proxy;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

/**
 * This class stores the settings of each cloud: its row, proxies, global
 * exclusions, backup policies, and the licence key files
 * 
 *
 */
@Repository
@Transactional
public class SettingsDao {

	@PersistenceContext
	private EntityManager entityManager;

	/**
	 * @return the rows of that entity type that belong to the cloud
	 */
	public <T> List<T> getAllByCloudId(Class<T> type, int cloudId) {
		// The entity name is the simple class name, so this works for any entity with a cloudId
		// field; results come ordered by id.
		return entityManager
				.createQuery("from " + type.getSimpleName()
						+ " where cloudId = :cloudId order by id", type)
				.setParameter("cloudId", cloudId).getResultList();
	}

	public Proxy getProxyByName(int cloudId, String proxyName) {
		return entityManager
				.createQuery("from Proxy where cloudId = :cloudId and proxyName = :proxyName", Proxy.class)
				.setParameter("cloudId", cloudId)
				.setParameter("proxyName", proxyName).getResultStream()
				.findFirst().orElse(null);
	}

	/**
	 * @return how many proxies were removed
	 */
	public int removeProxy(int cloudId, String proxyName) {
		// A bulk delete that returns 0 when no proxy of the cloud has that name.
		return entityManager
				.createQuery("delete from Proxy where cloudId = :cloudId and proxyName = :proxyName")
				.setParameter("cloudId", cloudId)
				.setParameter("proxyName", proxyName).executeUpdate();
	}

	public <T> T find(Class<T> type, Object id) {
		return entityManager.find(type, id);
	}

	public <T> T save(T entity) {
		// merge returns a managed copy and leaves the passed object detached, so callers need the
		// returned instance to learn a generated id.
		return entityManager.merge(entity);
	}

	public List<LicenseKeyFile> getAllLicenseKeyFiles() {
		return entityManager.createQuery("from LicenseKeyFile order by fileName",
				LicenseKeyFile.class).getResultList();
	}

	public void removeLicenseKeyFile(String fileName) {
		entityManager.remove(entityManager.find(LicenseKeyFile.class, fileName));
	}
}
