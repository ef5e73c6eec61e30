package com.tencent.mobileqq.managers;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;

import com.tencent.mobileqq.app.AppConstants;
import com.tencent.mobileqq.app.FriendListHandler;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.app.TroopManager;
import com.tencent.mobileqq.app.message.QQMessageFacade;
import com.tencent.mobileqq.data.RecentUser;
import com.tencent.mobileqq.data.TroopAssistantData;
import com.tencent.mobileqq.data.TroopInfo;
import com.tencent.mobileqq.persistence.EntityManager;
import com.tencent.mobileqq.persistence.EntityManagerFactory;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;

/**
 * The troop assistant: the troops whose messages are taken in without notice (troopmask 2, see
 * TroopManager) are gathered in one conversation-list entry (type 5000, AppConstants.TROOP_ASSISTANT_UIN).
 * The troops are kept as TroopAssistantData rows of the account's database, newest message first;
 * writes to the database go to the executor that the Conversation frame hands over, when there is one.
 */
public class TroopAssistantManager {
	private static final String TAG = "TroopAssistantManager";
	private static final String PREF_ENABLED = "troop_assistant_red_touch";
	private static final String PREF_ACTIVE_UNJOIN = "troop_assistant_active_unjoin";

	private static TroopAssistantManager instance;

	private final ArrayList<TroopAssistantData> troops = new ArrayList<TroopAssistantData>();
	private Executor executor;
	private QQAppInterface app;
	private String loadedUin;

	private static final Comparator<TroopAssistantData> NEWEST_FIRST = new Comparator<TroopAssistantData>() {
		@Override
		public int compare(TroopAssistantData a, TroopAssistantData b) {
			return a.lastmsgtime == b.lastmsgtime ? 0 : (a.lastmsgtime > b.lastmsgtime ? -1 : 1);
		}
	};

	private TroopAssistantManager() {
	}

	public static synchronized TroopAssistantManager getInstance() {
		if (instance == null) {
			instance = new TroopAssistantManager();
		}
		return instance;
	}

	public synchronized void setExecutor(Executor executor) {
		this.executor = executor;
	}

	/** Binds the manager to app; the troops of another account are dropped. */
	public synchronized void bindApp(QQAppInterface app) {
		this.app = app;
		String uin = app == null ? null : app.getCurrentAccountUin();
		if (loadedUin != null && !loadedUin.equals(uin)) {
			troops.clear();
			loadedUin = null;
		}
	}

	public synchronized boolean needLoadFromDb(QQAppInterface app) {
		String uin = app == null ? null : app.getCurrentAccountUin();
		return uin == null || !uin.equals(loadedUin);
	}

	/** Reads the troops of app's account from em, which is closed afterwards. */
	public void loadFromDb(EntityManager em, QQAppInterface app) {
		if (em == null) {
			return;
		}
		List list;
		try {
			list = em.query(TroopAssistantData.class, null, null, "lastmsgtime desc");
		} finally {
			em.close();
		}
		synchronized (this) {
			troops.clear();
			if (list != null) {
				for (Object o : list) {
					troops.add((TroopAssistantData) o);
				}
			}
			loadedUin = app == null ? null : app.getCurrentAccountUin();
		}
	}

	/** Brings the rows in line with the troops' settings: muted troops in, every other troop out. */
	public void checkTroopList(QQAppInterface app) {
		if (app == null) {
			return;
		}
		TroopManager tm = (TroopManager) app.getManager(51);
		if (tm == null) {
			return;
		}
		Set<String> muted = new HashSet<String>();
		List<TroopInfo> all = tm.getTroopInfoList();
		if (all != null) {
			for (TroopInfo t : all) {
				if (t != null && t.troopuin != null && t.troopmask == TroopManager.MASK_MUTED) {
					muted.add(t.troopuin);
				}
			}
		}
		final ArrayList<TroopAssistantData> added = new ArrayList<TroopAssistantData>();
		final ArrayList<String> removed = new ArrayList<String>();
		QQMessageFacade facade = app.getMessageFacade();
		synchronized (this) {
			for (int i = troops.size() - 1; i >= 0; i--) {
				String uin = troops.get(i).troopUin;
				if (!muted.remove(uin)) {
					removed.add(uin);
					troops.remove(i);
				}
			}
			for (String uin : muted) {
				TroopAssistantData d = new TroopAssistantData();
				d.troopUin = uin;
				QQMessageFacade.Message m = facade == null ? null : facade.getLastMessage(uin, 1);
				d.lastmsgtime = m == null ? 0 : m.time;
				troops.add(d);
				added.add(d);
			}
			Collections.sort(troops, NEWEST_FIRST);
		}
		if (!added.isEmpty() || !removed.isEmpty()) {
			write(app, added, removed);
		}
	}

	/** Puts one troop into the assistant's list, its time taken from its last message; a troop already there stays as it is. */
	public void addTroop(String troopUin, QQAppInterface app) {
		if (troopUin == null || app == null) {
			return;
		}
		TroopAssistantData d = new TroopAssistantData();
		synchronized (this) {
			for (TroopAssistantData t : troops) {
				if (troopUin.equals(t.troopUin)) {
					return;
				}
			}
			d.troopUin = troopUin;
			QQMessageFacade facade = app.getMessageFacade();
			QQMessageFacade.Message m = facade == null ? null : facade.getLastMessage(troopUin, 1);
			d.lastmsgtime = m == null ? 0 : m.time;
			troops.add(d);
			Collections.sort(troops, NEWEST_FIRST);
		}
		ArrayList<TroopAssistantData> added = new ArrayList<TroopAssistantData>();
		added.add(d);
		write(app, added, new ArrayList<String>());
	}

	/** Takes a troop out of the assistant's list (until it is checked again). */
	public void removeTroop(QQAppInterface app, String troopUin) {
		boolean removed = false;
		synchronized (this) {
			for (int i = troops.size() - 1; i >= 0; i--) {
				if (troops.get(i).troopUin != null && troops.get(i).troopUin.equals(troopUin)) {
					troops.remove(i);
					removed = true;
				}
			}
		}
		if (removed && app != null) {
			ArrayList<String> uins = new ArrayList<String>();
			uins.add(troopUin);
			write(app, new ArrayList<TroopAssistantData>(), uins);
		}
	}

	/** Takes each troop's time from its last message and sorts the troops again. */
	public void refreshTroopList(QQAppInterface app) {
		if (app != null) {
			refresh(app.getMessageFacade(), app);
		}
	}

	/** As refreshTroopList: each troop's time from its last message, the troops sorted again. */
	public void refreshTroops(QQAppInterface app) {
		refreshTroopList(app);
	}

	public void refresh(QQMessageFacade facade) {
		refresh(facade, facade == null ? null : facade.app);
	}

	private void refresh(QQMessageFacade facade, QQAppInterface app) {
		if (facade == null) {
			return;
		}
		ArrayList<TroopAssistantData> changed = new ArrayList<TroopAssistantData>();
		synchronized (this) {
			for (TroopAssistantData d : troops) {
				QQMessageFacade.Message m = facade.getLastMessage(d.troopUin, 1);
				if (m != null && m.time != d.lastmsgtime) {
					d.lastmsgtime = m.time;
					changed.add(d);
				}
			}
			if (!changed.isEmpty()) {
				Collections.sort(troops, NEWEST_FIRST);
			}
		}
		if (!changed.isEmpty() && app != null) {
			write(app, changed, new ArrayList<String>());
		}
	}

	public void refreshData(EntityManagerFactory factory) {
		if (factory != null) {
			loadFromDb(factory.createEntityManager(), app);
		}
	}

	/** The troops, newest first, as rows with the columns troopUin, lastmsgtime and _id (the row's place, which a CursorAdapter needs). */
	public Cursor getTroopCursor(QQAppInterface app) {
		MatrixCursor cursor = new MatrixCursor(new String[] { "troopUin", "lastmsgtime", "_id" });
		synchronized (this) {
			for (TroopAssistantData d : troops) {
				cursor.addRow(new Object[] { d.troopUin, Long.valueOf(d.lastmsgtime), Integer.valueOf(cursor.getCount()) });
			}
		}
		return cursor;
	}

	/** The troop with the newest message, read from em when nothing is loaded yet. */
	public TroopAssistantData getTopData(EntityManager em) {
		synchronized (this) {
			if (!troops.isEmpty()) {
				return troops.get(0);
			}
		}
		if (em != null) {
			List list = em.query(TroopAssistantData.class, null, null, "lastmsgtime desc");
			if (list != null && !list.isEmpty()) {
				return (TroopAssistantData) list.get(0);
			}
		}
		return null;
	}

	public TroopAssistantData getLatestData(QQAppInterface app) {
		if (app != null && needLoadFromDb(app)) {
			loadFromDb(app.getEntityManagerFactory().createEntityManager(), app);
		}
		synchronized (this) {
			return troops.isEmpty() ? null : troops.get(0);
		}
	}

	/** The unread messages of all the troops. */
	public int getUnreadCount(QQMessageFacade facade) {
		if (facade == null) {
			return 0;
		}
		int n = 0;
		for (String uin : troopUins()) {
			n += facade.getUnreadCount(uin, 1);
		}
		return n;
	}

	/** Marks every troop's messages read; with refresh, the troops' times are taken again too. */
	public void markAllRead(QQAppInterface app, boolean refresh) {
		if (app == null || app.getMessageFacade() == null) {
			return;
		}
		for (String uin : troopUins()) {
			app.getMessageFacade().setReaded(uin, 1);
		}
		if (refresh) {
			refreshTroopList(app);
		}
	}

	public void markRead(String troopUin) {
		QQAppInterface a = app;
		if (a != null && a.getMessageFacade() != null && troopUin != null) {
			a.getMessageFacade().setReaded(troopUin, 1);
		}
	}

	/** Sets the time of the assistant's own entry in the conversation list. */
	public void setLastMessageTime(final QQAppInterface app, final long time) {
		if (app == null) {
			return;
		}
		run(new Runnable() {
			@Override
			public void run() {
				EntityManager em = app.getEntityManagerFactory().createEntityManager();
				try {
					RecentUser user = (RecentUser) em.find(RecentUser.class, "uin=? and type=?",
							new String[] { AppConstants.TROOP_ASSISTANT_UIN, "5000" });
					if (user != null) {
						user.lastmsgtime = time;
						em.update(user);
					}
				} finally {
					em.close();
				}
			}
		});
	}

	/**
	 * Asks the server to set a troop's message setting (1 notify, 2 into the assistant, 3 block). The
	 * troop's troopmask changes, and the troop moves in or out of the assistant, once the answer
	 * (FriendListObserver) says it succeeded.
	 */
	public void setTroopMsgFilter(QQAppInterface app, String troopUin, int filter) {
		if (app == null || troopUin == null) {
			return;
		}
		FriendListHandler handler = (FriendListHandler) app.getBusinessHandler(1);
		if (handler != null) {
			ArrayList<String> uins = new ArrayList<String>();
			uins.add(troopUin);
			ArrayList<Integer> values = new ArrayList<Integer>();
			values.add(Integer.valueOf(filter));
			handler.setTroopMsgFilter(uins, values);
		}
	}

	/** Whether the assistant shows its red mark for new messages. */
	public boolean isEnabled() {
		QQAppInterface a = app;
		return a == null || a.getPreferences().getBoolean(PREF_ENABLED, true);
	}

	public void setRedTouchEnabled(QQAppInterface app, boolean enabled) {
		putBoolean(app, PREF_ENABLED, enabled);
	}

	/** Whether the assistant of app's account shows its red mark (setRedTouchEnabled). */
	public boolean isRedTouchEnabled(QQAppInterface app) {
		return app == null || app.getPreferences().getBoolean(PREF_ENABLED, true);
	}

	public boolean isActiveUnjoinEnabled(QQAppInterface app) {
		return app != null && app.getPreferences().getBoolean(PREF_ACTIVE_UNJOIN, false);
	}

	/**
	 * The message setting of each troop of troopUins (all the account's troops when null), by troop
	 * uin, as setTroopMsgFilter takes it: 2 into the assistant, 3 blocked, else 1 (notify).
	 */
	public java.util.Map<String, Integer> getTroopMsgFilterMap(QQAppInterface app, String[] troopUins) {
		java.util.Map<String, Integer> map = new java.util.HashMap<String, Integer>();
		if (app == null) {
			return map;
		}
		Set<String> wanted = troopUins == null ? null : new HashSet<String>(java.util.Arrays.asList(troopUins));
		for (TroopInfo t : app.getTroopManager().getTroopInfoList()) {
			if (t.troopuin != null && (wanted == null || wanted.contains(t.troopuin))) {
				int mask = t.troopmask;
				map.put(t.troopuin, Integer.valueOf(mask == TroopManager.MASK_BLOCKED || mask == TroopManager.MASK_MUTED ? mask : 1));
			}
		}
		return map;
	}

	public void setActiveUnjoinEnabled(QQAppInterface app, boolean enabled) {
		putBoolean(app, PREF_ACTIVE_UNJOIN, enabled);
	}

	/** Unbinds the manager from the closing frame; the troops stay loaded for the account. */
	public synchronized void release() {
		executor = null;
	}

	private void putBoolean(QQAppInterface app, String key, boolean value) {
		if (app != null) {
			SharedPreferences.Editor editor = app.getPreferences().edit();
			editor.putBoolean(key, value);
			editor.commit();
		}
	}

	private synchronized ArrayList<String> troopUins() {
		ArrayList<String> uins = new ArrayList<String>();
		for (TroopAssistantData d : troops) {
			uins.add(d.troopUin);
		}
		return uins;
	}

	private void write(final QQAppInterface app, final List<TroopAssistantData> saved, final List<String> removed) {
		run(new Runnable() {
			@Override
			public void run() {
				EntityManager em = app.getEntityManagerFactory().createEntityManager();
				try {
					for (String uin : removed) {
						em.remove(TroopAssistantData.class, "troopUin=?", new String[] { uin });
					}
					for (TroopAssistantData d : saved) {
						TroopAssistantData copy = new TroopAssistantData();
						copy.troopUin = d.troopUin;
						copy.lastmsgtime = d.lastmsgtime;
						em.persistOrReplace(copy);
					}
				} catch (Exception e) {
					QLog.w(TAG, QLog.CLR, "write troops failed", e);
				} finally {
					em.close();
				}
			}
		});
	}

	private void run(Runnable task) {
		Executor e;
		synchronized (this) {
			e = executor;
		}
		if (e != null) {
			try {
				e.execute(task);
				return;
			} catch (Exception rejected) {
				// a shut-down executor: the task runs here instead
			}
		}
		task.run();
	}
}
