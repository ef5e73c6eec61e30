package com.tencent.mobileqq.managers;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.TroopRemindSettingData;
import com.tencent.mobileqq.persistence.EntityManager;

import java.util.HashMap;
import java.util.List;

/**
 * The remind settings of troops being joined: a troop that the user asks to join gets a setting
 * that is open (its messages remind), and the setting is dropped once the join is settled. The
 * settings are TroopRemindSettingData rows of the account's database, kept in memory once read.
 */
public class TroopRemindSettingManager {
	private static TroopRemindSettingManager instance;

	private final HashMap<String, TroopRemindSettingData> settings = new HashMap<String, TroopRemindSettingData>();
	private String loadedUin;

	private TroopRemindSettingManager() {
	}

	public static synchronized TroopRemindSettingManager getInstance() {
		if (instance == null) {
			instance = new TroopRemindSettingManager();
		}
		return instance;
	}

	/** Drops the shared instance with what it read; the next getInstance reads again. */
	public static synchronized void destroy() {
		instance = null;
	}

	public synchronized boolean needLoadFromDb(QQAppInterface app) {
		String uin = app == null ? null : app.getCurrentAccountUin();
		return uin == null || !uin.equals(loadedUin);
	}

	/** Reads the settings of app's account from em, which is closed afterwards. */
	public void loadFromDb(EntityManager em, QQAppInterface app) {
		if (em == null) {
			return;
		}
		List list;
		try {
			list = em.query(TroopRemindSettingData.class);
		} finally {
			em.close();
		}
		synchronized (this) {
			settings.clear();
			if (list != null) {
				for (Object o : list) {
					TroopRemindSettingData d = (TroopRemindSettingData) o;
					settings.put(d.troopUin, d);
				}
			}
			loadedUin = app == null ? null : app.getCurrentAccountUin();
		}
	}

	/** Gives a troop being joined an open remind setting. */
	public void initTroopRemindSetting(String troopUin, QQAppInterface app) {
		if (troopUin == null || app == null) {
			return;
		}
		TroopRemindSettingData d = new TroopRemindSettingData();
		d.troopUin = troopUin;
		d.isOpenState = 1;
		synchronized (this) {
			settings.put(troopUin, d);
		}
		EntityManager em = app.getEntityManagerFactory().createEntityManager();
		try {
			em.persistOrReplace(d);
		} finally {
			em.close();
		}
	}

	public void initRemindSetting(String troopUin, QQAppInterface app) {
		initTroopRemindSetting(troopUin, app);
	}

	/** Drops the troop's remind setting once its join is settled. */
	public void resetRemind(String troopUin, QQAppInterface app) {
		if (troopUin == null || app == null) {
			return;
		}
		synchronized (this) {
			if (settings.remove(troopUin) == null && !needLoadFromDb(app)) {
				return;
			}
		}
		EntityManager em = app.getEntityManagerFactory().createEntityManager();
		try {
			em.remove(TroopRemindSettingData.class, "troopUin=?", new String[] { troopUin });
		} finally {
			em.close();
		}
	}
}
