package com.tencent.mobileqq.app;

import com.tencent.mobileqq.data.PublicAccountInfo;
import com.tencent.mobileqq.persistence.EntityManager;

/**
 * The public accounts the account follows, as kept in its database (PublicAccountInfo rows).
 */
public class PublicAccountDataManager implements mqq.manager.Manager {
	private final QQAppInterface app;

	public PublicAccountDataManager() {
		this(null);
	}

	public PublicAccountDataManager(QQAppInterface app) {
		this.app = app;
	}

	/** The kept public account with this uin, or null when there is none. */
	public PublicAccountInfo findPublicAccountInfo(String uin) {
		if (app == null || uin == null) {
			return null;
		}
		EntityManager em = app.getEntityManagerFactory().createEntityManager();
		try {
			return (PublicAccountInfo) em.find(PublicAccountInfo.class, "uin=?", new String[] { uin });
		} finally {
			em.close();
		}
	}

	@Override
	public void onDestroy() {
	}
}
