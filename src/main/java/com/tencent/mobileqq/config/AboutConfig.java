package com.tencent.mobileqq.config;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.ResourcePluginInfo;
import com.tencent.mobileqq.persistence.EntityManager;

import java.util.LinkedHashMap;

/**
 * The about screen's settings of the account: its plugin entries (ResourcePluginInfo, kept in the
 * account's database). updatePluginInfo takes a changed entry; save writes the changed ones.
 */
public class AboutConfig {
	private final QQAppInterface app;
	private final LinkedHashMap<String, ResourcePluginInfo> changed = new LinkedHashMap<String, ResourcePluginInfo>();

	public AboutConfig(QQAppInterface app) {
		this.app = app;
	}

	/** Takes the entry of a plugin that changed (for instance one seen, isNew 1) to be saved. */
	public synchronized void updatePluginInfo(ResourcePluginInfo info) {
		if (info != null && info.strPkgName != null) {
			changed.put(info.strPkgName, info);
		}
	}

	/** Writes the changed entries to the account's database. */
	public synchronized void save() {
		if (app == null || changed.isEmpty()) {
			return;
		}
		EntityManager em = app.getEntityManagerFactory().createEntityManager();
		try {
			for (ResourcePluginInfo info : changed.values()) {
				em.persistOrReplace(info);
			}
			changed.clear();
		} finally {
			em.close();
		}
	}
}
