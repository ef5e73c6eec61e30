package com.tencent.mobileqq.app;

import com.tencent.mobileqq.data.AppShareID;
import com.tencent.mobileqq.persistence.EntityManager;

/**
 * What the account knows of the third-party apps that share into it: the AppShareID rows of its
 * database, by package name. Callers fetch a fresh one from the config service when the kept one
 * is missing or old.
 */
public class AppShareIdManager {
	private final QQAppInterface app;

	public AppShareIdManager(QQAppInterface app) {
		this.app = app;
	}

	/** The kept entry of the app with this package name, or null. */
	public AppShareID findAppShareId(String pkgName) {
		if (app == null || pkgName == null) {
			return null;
		}
		EntityManager em = app.getEntityManagerFactory().createEntityManager();
		try {
			return (AppShareID) em.find(AppShareID.class, "strPkgName=?", new String[] { pkgName });
		} finally {
			em.close();
		}
	}

	public AppShareID getAppShareId(String pkgName) {
		return findAppShareId(pkgName);
	}

	public AppShareID findAppShareID(String pkgName) {
		return findAppShareId(pkgName);
	}

	public AppShareID getAppShareID(String pkgName) {
		return findAppShareId(pkgName);
	}
}
