package com.tencent.mobileqq.app;

import com.tencent.mobileqq.data.CircleBuddy;
import com.tencent.mobileqq.persistence.EntityManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The account's network circle: the CircleBuddy rows of the account's database. The circle service
 * that sends the circle's groups and members is a server that is not rebuilt, so only the buddies
 * stored before are known, and a load that needs the server fails (load state -2).
 */
public class CircleManager implements mqq.manager.Manager {
	/** All groups, for getBuddies. */
	public static final int GROUP_ALL = -1000;
	/** loadGroups / loadGroupMembers: everything came from the database. */
	public static final int RESULT_LOCAL = 0;
	/** loadGroups / loadGroupMembers: the rest must come from the circle service. */
	public static final int RESULT_NEED_SERVER = 1;
	/** getLoadState: loading. */
	public static final int STATE_LOADING = 0;
	/** getLoadState: the load failed. */
	public static final int STATE_FAILED = -2;

	private final QQAppInterface app;
	private final EntityManager em;
	private final ArrayList<Object> groupObservers = new ArrayList<Object>();
	private ArrayList<CircleBuddy> buddies;

	public CircleManager(QQAppInterface app) {
		this.app = app;
		this.em = app.getEntityManagerFactory().createEntityManager();
	}

	/** Reads the stored buddies into memory. */
	public synchronized void init() {
		List list = em.query(CircleBuddy.class);
		buddies = new ArrayList<CircleBuddy>();
		if (list != null) {
			for (Object o : list) {
				buddies.add((CircleBuddy) o);
			}
		}
	}

	private synchronized ArrayList<CircleBuddy> all() {
		if (buddies == null) {
			init();
		}
		return buddies;
	}

	/** The buddies of a group (GROUP_ALL for every one); the type is the list's purpose. */
	public List getBuddies(int groupId, int type) {
		return new ArrayList<CircleBuddy>(all());
	}

	/** The circle's groups as far as they are known here: none without the circle service. */
	public List getCircles() {
		return new ArrayList();
	}

	public CircleBuddy getCircleBuddy(String uin) {
		if (uin == null) {
			return null;
		}
		for (CircleBuddy b : all()) {
			if (uin.equals(b.uin)) {
				return b;
			}
		}
		return null;
	}

	/** The remark, else the nickname, else the uin. */
	public String getDisplayName(CircleBuddy b) {
		if (b == null) {
			return null;
		}
		if (b.remark != null && b.remark.length() > 0) {
			return b.remark;
		}
		if (b.nickName != null && b.nickName.length() > 0) {
			return b.nickName;
		}
		return b.uin;
	}

	public String getBuddyName(CircleBuddy b) {
		return getDisplayName(b);
	}

	/** Fills the list with the circle's groups; the groups come only from the circle service. */
	public int loadGroups(ArrayList groups) {
		return RESULT_NEED_SERVER;
	}

	/** Fills the list with the known members of a group; RESULT_NEED_SERVER when none is known. */
	public int loadGroupMembers(int groupId, ArrayList members, boolean fromServer) {
		members.clear();
		members.addAll(getBuddies(groupId, 1));
		return members.isEmpty() || fromServer ? RESULT_NEED_SERVER : RESULT_LOCAL;
	}

	/** What a load result means for the screen: a load from the circle service fails here. */
	public int getLoadState(int result) {
		return result == RESULT_LOCAL ? STATE_LOADING : STATE_FAILED;
	}

	public void addGroupObserver(Object observer) {
		synchronized (groupObservers) {
			if (!groupObservers.contains(observer)) {
				groupObservers.add(observer);
			}
		}
	}

	public void removeGroupObserver(Object observer) {
		synchronized (groupObservers) {
			groupObservers.remove(observer);
		}
	}

	@Override
	public void onDestroy() {
		groupObservers.clear();
		buddies = null;
		em.close();
	}
}
