package com.tencent.mobileqq.subaccount;

import java.util.concurrent.ConcurrentHashMap;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.SubAccountInfo;
import com.tencent.mobileqq.persistence.EntityManager;

/**
 * The sub account bound to each signed-in account, read from that account's SubAccountInfo table
 * and kept per main-account uin.
 */
public class SubAccountDataControll {
	private static final SubAccountDataControll INSTANCE = new SubAccountDataControll();

	private final ConcurrentHashMap<String, SubAccountInfo> infos = new ConcurrentHashMap<String, SubAccountInfo>();

	public static SubAccountDataControll getInstance() {
		return INSTANCE;
	}

	/** The bound sub account of the app's account, read from its table; null when none is bound. */
	public SubAccountInfo getSubAccountInfo(QQAppInterface app) {
		if (app == null) {
			return null;
		}
		String uin = app.getCurrentAccountUin();
		if (uin == null) {
			return null;
		}
		SubAccountInfo info = infos.get(uin);
		if (info == null) {
			info = load(app);
			if (info != null) {
				infos.put(uin, info);
			}
		}
		return info;
	}

	/** The bound sub account of main account uin as last read; null when none is known. */
	public SubAccountInfo getSubAccountInfo(String uin) {
		return uin == null ? null : infos.get(uin);
	}

	private static SubAccountInfo load(QQAppInterface app) {
		if (app.getEntityManagerFactory() == null) {
			return null;
		}
		EntityManager em = app.getEntityManagerFactory().createEntityManager();
		if (em == null) {
			return null;
		}
		try {
			java.util.List list = em.query(SubAccountInfo.class);
			if (list != null) {
				for (Object o : list) {
					SubAccountInfo info = (SubAccountInfo) o;
					if (info != null && info.subuin != null && info.subuin.length() > 0) {
						return info;
					}
				}
			}
			return null;
		} finally {
			em.close();
		}
	}
}
