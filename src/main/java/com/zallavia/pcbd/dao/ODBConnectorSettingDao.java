/*
 * Stores and finds a cloud's ODB connector and MS app settings with JPA queries built from the
 * entity's simple name. Both entity types share the same save rule and the same two lookups: every
 * setting of a cloud ordered by id, and one setting by its id within that cloud.
 */
package com.zallavia.pcbd.dao;

import com.zallavia.pcbd.domain.MSAppSetting;
import com.zallavia.pcbd.domain.ODBConnectorSetting;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

/**
 * This class stores the OneDrive connector and MS app settings of each cloud
 * 
 *
 */
@Repository
@Transactional
public class ODBConnectorSettingDao {

	@PersistenceContext
	private EntityManager entityManager;

	/**
	 * saves the setting for the cloud; a new setting carries its id afterwards
	 */
	public void saveODBConnectorSettingsToDB(int cloudId,
			ODBConnectorSetting odbConnectorSetting) {
		odbConnectorSetting.setCloudId(cloudId);
		// The null check chooses insert or update: persist attaches the passed object itself,
		// while merge copies it onto the stored row with that id.
		if (odbConnectorSetting.getId() == null) {
			entityManager.persist(odbConnectorSetting);
		} else {
			entityManager.merge(odbConnectorSetting);
		}
	}

	public ODBConnectorSetting getConnectorSettingByConfigId(int cloudId,
			String configId) {
		return getByConfigId(ODBConnectorSetting.class, cloudId, configId);
	}

	public List<ODBConnectorSetting> getAllConnectorSettingImages(int cloudId) {
		return getAll(ODBConnectorSetting.class, cloudId);
	}

	/**
	 * @return the cloud's first MS app setting, or null when it has none
	 */
	public MSAppSetting getMSAppSettingsDetails(int cloudId) {
		// Because the rows are ordered by id, this is the earliest saved setting.
		return getAll(MSAppSetting.class, cloudId).stream().findFirst()
				.orElse(null);
	}

	public MSAppSetting getMSAppSettingsDetailsByConfigId(int cloudId,
			String configId) {
		return getByConfigId(MSAppSetting.class, cloudId, configId);
	}

	/**
	 * saves the setting for the cloud; a new setting carries its id afterwards
	 */
	public void saveMSAppSettingsDetails(int cloudId, MSAppSetting msAppSetting) {
		msAppSetting.setCloudId(cloudId);
		if (msAppSetting.getId() == null) {
			entityManager.persist(msAppSetting);
		} else {
			entityManager.merge(msAppSetting);
		}
	}

	private <T> List<T> getAll(Class<T> type, int cloudId) {
		return entityManager
				.createQuery("from " + type.getSimpleName()
						+ " where cloudId = :cloudId order by id", type)
				.setParameter("cloudId", cloudId).getResultList();
	}

	/**
	 * @return the cloud's setting of that config id, or null when there is none
	 *         or the config id is no number
	 */
	private <T> T getByConfigId(Class<T> type, int cloudId, String configId) {
		// Long.valueOf throws NumberFormatException for text such as none and for a null config
		// id, and both are caught here. The cloudId condition means an id saved for cloud 25 is
		// not found for cloud 26.
		try {
			return entityManager
					.createQuery("from " + type.getSimpleName()
							+ " where cloudId = :cloudId and id = :id", type)
					.setParameter("cloudId", cloudId)
					.setParameter("id", Long.valueOf(configId))
					.getResultStream().findFirst().orElse(null);
		} catch (NumberFormatException e) {
			return null;
		}
	}
}
