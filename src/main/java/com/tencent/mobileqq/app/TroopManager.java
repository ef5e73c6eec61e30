package com.tencent.mobileqq.app;

import com.tencent.mobileqq.data.CommonlyUsedTroop;
import com.tencent.mobileqq.data.OpenTroopInfo;
import com.tencent.mobileqq.data.TroopInfo;
import com.tencent.mobileqq.data.TroopMemberInfo;
import com.tencent.mobileqq.persistence.Entity;
import com.tencent.mobileqq.persistence.EntityManager;
import com.tencent.mobileqq.persistence.EntityTransaction;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The current account's troops: TroopInfo, TroopMemberInfo, OpenTroopInfo and CommonlyUsedTroop
 * rows of the account's database, with the troops read so far kept in memory.
 *
 * troopmask is the troop's message setting: 2 takes its messages in without notice (into the troop
 * assistant), 3 blocks them.
 */
public class TroopManager implements mqq.manager.Manager {
	public static final int MASK_BLOCKED = 3;
	public static final int MASK_MUTED = 2;

	private final QQAppInterface app;
	private final EntityManager em;
	private final ConcurrentHashMap<String, TroopInfo> troopCache = new ConcurrentHashMap<String, TroopInfo>();
	private volatile boolean loaded;

	/** Largest troop file that is downloaded at once for viewing: on wifi, and on other networks. */
	public static class DownloadFileConfig {
		public long wifiMaxSize;
		public long maxSize;
	}

	/**
	 * The size limits of troop file downloads for viewing; homework troops take the same limits as
	 * the others (the app keeps no other ones).
	 */
	public DownloadFileConfig getDownloadFileConfig(boolean homeworkTroop) {
		DownloadFileConfig config = new DownloadFileConfig();
		config.wifiMaxSize = com.tencent.mobileqq.filemanager.util.FileManagerUtil.PREVIEW_SIZE;
		config.maxSize = com.tencent.mobileqq.filemanager.util.FileManagerUtil.AUTO_DOWNLOAD_SIZE;
		return config;
	}

	public TroopManager(QQAppInterface app) {
		this.app = app;
		this.em = app.getEntityManagerFactory().createEntityManager();
	}

	private boolean store(Entity e) {
		if (e == null) {
			return false;
		}
		if (e.getStatus() == Entity.NEW) {
			em.persistOrReplace(e);
			return e.getStatus() == Entity.MANAGED;
		}
		return em.update(e, true);
	}

	// ---- loading

	/** Reads every troop from the database into memory. */
	public synchronized void load() {
		List list = em.query(TroopInfo.class);
		troopCache.clear();
		if (list != null) {
			for (Object o : list) {
				TroopInfo t = (TroopInfo) o;
				if (t.troopuin != null) {
					troopCache.put(t.troopuin, t);
				}
			}
		}
		loaded = true;
	}

	public void refreshTroops() {
		load();
	}

	private void ensureLoaded() {
		if (!loaded) {
			load();
		}
	}

	// ---- troops

	/** The troop in memory, else from the database; null for an unknown troop. */
	public TroopInfo findTroopInfo(String troopUin) {
		if (troopUin == null) {
			return null;
		}
		TroopInfo t = troopCache.get(troopUin);
		if (t == null && !loaded) {
			t = (TroopInfo) em.find(TroopInfo.class, troopUin);
			if (t != null) {
				troopCache.put(troopUin, t);
			}
		}
		return t;
	}

	public TroopInfo getTroopInfo(String troopUin) {
		return findTroopInfo(troopUin);
	}

	public TroopInfo getTroop(String troopUin) {
		return findTroopInfo(troopUin);
	}

	/** The troop of the uin, else the one whose code is troopCode. */
	public TroopInfo getTroopInfo(String troopUin, String troopCode) {
		TroopInfo t = findTroopInfo(troopUin);
		if (t == null && troopCode != null) {
			ensureLoaded();
			for (TroopInfo i : troopCache.values()) {
				if (troopCode.equals(i.troopcode)) {
					return i;
				}
			}
		}
		return t;
	}

	/** The troop's code (the number members see), the uin itself for an unknown troop. */
	public String getTroopCode(String troopUin) {
		TroopInfo t = findTroopInfo(troopUin);
		return t == null || t.troopcode == null ? troopUin : t.troopcode;
	}

	public String getTroopName(String troopUin) {
		TroopInfo t = findTroopInfo(troopUin);
		return t == null ? troopUin : t.getTroopName();
	}

	public String getTroopDisplayName(String troopUin) {
		return getTroopName(troopUin);
	}

	public String resolveTroopUin(String troopUin) {
		return getTroopName(troopUin);
	}

	/** The name the troop was given, or null when it has none. */
	public String getTroopAlias(String troopUin) {
		TroopInfo t = findTroopInfo(troopUin);
		return t != null && t.hasSetTroopName() ? t.troopname : null;
	}

	public String getTroopRemark(String troopUin) {
		TroopInfo t = findTroopInfo(troopUin);
		return t == null ? null : t.troopmemo;
	}

	public ArrayList getTroopList() {
		ensureLoaded();
		return new ArrayList<TroopInfo>(troopCache.values());
	}

	public List<TroopInfo> getTroopInfoList() {
		return getTroopList();
	}

	public List getAllTroops() {
		return getTroopList();
	}

	public boolean hasTroops() {
		ensureLoaded();
		return !troopCache.isEmpty();
	}

	public void saveTroopInfo(TroopInfo t) {
		saveTroop(t);
	}

	public void saveTroop(TroopInfo t) {
		if (t == null || t.troopuin == null) {
			return;
		}
		store(t);
		troopCache.put(t.troopuin, t);
	}

	public void updateTroop(TroopInfo t) {
		saveTroop(t);
	}

	/**
	 * Saves the TroopInfos of the list; troop uins in it are read into memory ahead of use.
	 * False when a troop could not be saved.
	 */
	public boolean saveTroops(List troops) {
		if (troops == null) {
			return false;
		}
		boolean ok = true;
		for (Object o : troops) {
			if (o instanceof TroopInfo) {
				TroopInfo t = (TroopInfo) o;
				ok &= t.troopuin != null && store(t);
				if (t.troopuin != null) {
					troopCache.put(t.troopuin, t);
				}
			} else if (o != null) {
				findTroopInfo(String.valueOf(o));
			}
		}
		return ok;
	}

	public void saveTroopMap(Map troops) {
		if (troops != null) {
			saveTroops(new ArrayList(troops.values()));
		}
	}

	/** Saves a round of the troop list the server sent at timestamp. */
	public void saveTroopList(ArrayList troops, long timestamp) {
		if (troops == null) {
			return;
		}
		EntityTransaction tr = em.getTransaction();
		tr.begin();
		try {
			for (Object o : troops) {
				if (o instanceof TroopInfo) {
					((TroopInfo) o).dwTimeStamp = timestamp;
				}
			}
			saveTroops(troops);
			tr.commit();
		} finally {
			tr.end();
		}
	}

	/** Removes the listed troops (TroopInfos or uins) that were saved before timestamp. */
	public void removeTroopList(ArrayList troops, long timestamp) {
		if (troops == null) {
			return;
		}
		for (Object o : troops) {
			String uin = o instanceof TroopInfo ? ((TroopInfo) o).troopuin : o == null ? null : String.valueOf(o);
			TroopInfo t = findTroopInfo(uin);
			if (t != null && t.dwTimeStamp < timestamp) {
				deleteTroop(uin);
			}
		}
	}

	/** A troop from its fields, saved and kept. */
	public boolean saveTroopInfo(String troopUin, String troopCode, String name, int face, String memo, String ownerUin,
			int memberNum, int memberMax, int mask, long timestamp, long groupFlag) {
		if (troopUin == null) {
			return false;
		}
		TroopInfo t = findTroopInfo(troopUin);
		if (t == null) {
			t = new TroopInfo();
			t.troopuin = troopUin;
		}
		t.troopcode = troopCode;
		t.troopname = name;
		t.troopface = (short) face;
		t.troopmemo = memo;
		t.troopowneruin = ownerUin;
		t.wMemberNum = memberNum;
		t.wMemberMax = memberMax;
		t.troopmask = mask;
		t.dwTimeStamp = timestamp;
		t.dwGroupFlag = groupFlag;
		boolean ok = store(t);
		troopCache.put(troopUin, t);
		return ok;
	}

	/** As saveTroopInfo, with the troop's type. */
	public boolean saveTroopInfoWithType(String troopUin, String troopCode, String name, int face, String memo,
			String ownerUin, int memberNum, int memberMax, int mask, long timestamp, byte type, long groupFlag) {
		boolean ok = saveTroopInfo(troopUin, troopCode, name, face, memo, ownerUin, memberNum, memberMax, mask,
				timestamp, groupFlag);
		TroopInfo t = findTroopInfo(troopUin);
		if (t != null) {
			t.trooptype = type;
			ok &= store(t);
		}
		return ok;
	}

	public boolean updateTroopTime(String troopUin, long time) {
		TroopInfo t = findTroopInfo(troopUin);
		if (t == null) {
			return false;
		}
		t.timeSec = time;
		return store(t);
	}

	public boolean isTroopBlocked(String troopUin) {
		TroopInfo t = findTroopInfo(troopUin);
		return t != null && t.troopmask == MASK_BLOCKED;
	}

	public boolean isTroopMuted(String troopUin) {
		TroopInfo t = findTroopInfo(troopUin);
		return t != null && t.troopmask == MASK_MUTED;
	}

	/** Whether the member is the troop's owner or one of its admins. */
	public boolean checkTroopFlag(String troopUin, String memberUin) {
		TroopInfo t = findTroopInfo(troopUin);
		return t != null && (t.isTroopOwner(memberUin) || t.isTroopAdmin(memberUin));
	}

	/** Removes the troop with its members. */
	public void deleteTroop(String troopUin) {
		if (troopUin == null) {
			return;
		}
		em.remove(TroopInfo.class, "troopuin=?", new String[] { troopUin });
		troopCache.remove(troopUin);
		removeTroopMember(troopUin);
	}

	public void dismissTroop(String troopUin) {
		deleteTroop(troopUin);
	}

	public void removeTroopInfo(TroopInfo t) {
		if (t != null) {
			deleteTroop(t.troopuin);
		}
	}

	public void clearTroops() {
		em.remove(TroopInfo.class, null, null);
		troopCache.clear();
		loaded = true;
	}

	/** The troops the user marked as commonly used, newest first. */
	public List getCommonlyUsedTroops() {
		List list = em.query(CommonlyUsedTroop.class, null, null, "addedTimestamp desc");
		return list == null ? new ArrayList() : list;
	}

	// ---- members

	public List getTroopMembers(String troopUin) {
		if (troopUin == null) {
			return new ArrayList();
		}
		List list = em.query(TroopMemberInfo.class, "troopuin=?", new String[] { troopUin }, null);
		return list == null ? new ArrayList() : list;
	}

	public List getTroopMembersList(String troopUin) {
		return getTroopMembers(troopUin);
	}

	public TroopMemberInfo getTroopMemberInfo(String troopUin, String memberUin) {
		if (troopUin == null || memberUin == null) {
			return null;
		}
		return (TroopMemberInfo) em.find(TroopMemberInfo.class, "troopuin=? AND memberuin=?",
				new String[] { troopUin, memberUin });
	}

	/** The member of a troop given by uin or by code. */
	public TroopMemberInfo getMemberInfo(String troopUinOrCode, String memberUin) {
		TroopMemberInfo m = getTroopMemberInfo(troopUinOrCode, memberUin);
		if (m == null && troopUinOrCode != null) {
			TroopInfo t = getTroopInfo(null, troopUinOrCode);
			if (t != null) {
				m = getTroopMemberInfo(t.troopuin, memberUin);
			}
		}
		return m;
	}

	public boolean checkTroopMember(String troopUin, String memberUin) {
		return getTroopMemberInfo(troopUin, memberUin) != null;
	}

	/** The member's name card in the troop, or null. */
	public String getTroopMemberCard(String troopUin, String memberUin) {
		TroopMemberInfo m = getTroopMemberInfo(troopUin, memberUin);
		return m == null ? null : m.troopnick;
	}

	/** Sets the member's name card in the troop on its stored row; false when the troop has no such member row. */
	public boolean updateTroopMemberCard(String troopUin, String memberUin, String card) {
		TroopMemberInfo m = getTroopMemberInfo(troopUin, memberUin);
		if (m == null) {
			return false;
		}
		m.troopnick = card;
		return store(m);
	}

	/** The name a member shows in the troop (troop uin or code), as getTroopMemberName gives it. */
	public String getMemberDisplayName(String troopUin, String memberUin) {
		return getTroopMemberName(memberUin, troopUin);
	}

	/** The name a member shows in a troop (its card, else its friend name, else its nickname, else its uin). */
	public String getTroopMemberName(String memberUin, String troopUin) {
		return com.tencent.mobileqq.utils.ContactUtils.getTroopMemberName(app, troopUin, memberUin);
	}

	/** Removes every member row of the troop. */
	public void removeTroopMember(String troopUin) {
		if (troopUin != null) {
			em.remove(TroopMemberInfo.class, "troopuin=?", new String[] { troopUin });
		}
	}

	// ---- open troops

	public OpenTroopInfo getOpenTroop(String troopUin) {
		if (troopUin == null) {
			return null;
		}
		return (OpenTroopInfo) em.find(OpenTroopInfo.class, "troopUin=?", new String[] { troopUin });
	}

	public boolean isTroopOpen(String troopUin) {
		return getOpenTroop(troopUin) != null;
	}

	public List getOpenTroops() {
		List list = em.query(OpenTroopInfo.class);
		return list == null ? new ArrayList() : list;
	}

	/** The favourite open troops, oldest first. */
	public ArrayList getFavOpenTroops() {
		List list = em.query(com.tencent.mobileqq.data.FavOpenTroopInfo.class);
		return list == null ? new ArrayList() : new ArrayList(list);
	}

	/** Saves an open troop; with replace, the row held for the troop before goes first. */
	public void saveOpenTroop(OpenTroopInfo info, boolean replace) {
		if (info == null || info.troopUin == null) {
			return;
		}
		OpenTroopInfo old = getOpenTroop(info.troopUin);
		if (old != null && !replace) {
			return;
		}
		if (old != null) {
			em.remove(old);
		}
		info.setId(-1L);
		info.setStatus(Entity.NEW);
		store(info);
	}

	/** Brings the open troop's name and member count in line with the troop the account is in. */
	public void updateOpenTroop(String troopUin) {
		OpenTroopInfo info = getOpenTroop(troopUin);
		TroopInfo t = findTroopInfo(troopUin);
		if (info != null && t != null) {
			info.troopName = t.getTroopName();
			info.troopMemberNum = t.wMemberNum;
			info.troopCode = t.troopcode;
			store(info);
		}
	}

	public void removeOpenTroop(String troopUin) {
		if (troopUin != null) {
			em.remove(OpenTroopInfo.class, "troopUin=?", new String[] { troopUin });
		}
	}

	public void clearOpenTroops() {
		em.remove(OpenTroopInfo.class, null, null);
	}

	@Override
	public void onDestroy() {
		troopCache.clear();
		em.close();
	}
}
