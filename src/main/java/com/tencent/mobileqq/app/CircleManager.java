package com.tencent.mobileqq.app;

import com.tencent.mobileqq.data.CircleBuddy;
import com.tencent.mobileqq.persistence.EntityManager;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;

import java.util.ArrayList;
import java.util.List;

/**
 * The account's network circle: the CircleBuddy rows of the account's database. The circle's
 * groups are asked of the circle service through the message service (once, on first need); its
 * answer (the groups in the answer's "groups" attribute) is kept for this run. Until one comes only
 * the buddies stored before are known, and a load that needs the server fails (load state -2).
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
	private ArrayList circles;
	private boolean circlesAsked;
	private final BusinessHandler handler;

	public static final String CMD_GET_GROUPS = "CircleSvc.GetGroupList";

	public CircleManager(QQAppInterface app) {
		this.app = app;
		this.em = app.getEntityManagerFactory().createEntityManager();
		this.handler = new BusinessHandler(app) {
			@Override
			public void onReceive(ToServiceMsg req, FromServiceMsg res, Object data) {
				Object groups = res != null && res.isSuccess() ? res.getAttribute("groups") : null;
				if (groups instanceof List) {
					synchronized (CircleManager.this) {
						circles = new ArrayList((List) groups);
					}
				}
			}
		};
	}

	/** Asks the circle service for the circle's groups, once. */
	private synchronized void askCircles() {
		if (!circlesAsked) {
			circlesAsked = true;
			handler.send(handler.createToServiceMsg(CMD_GET_GROUPS));
		}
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

	/** The circle's groups as far as the circle service told them; they are asked for on first need. */
	public synchronized List getCircles() {
		if (circles == null) {
			askCircles();
			return new ArrayList();
		}
		return new ArrayList(circles);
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

	/** Fills the list with the circle's groups; RESULT_NEED_SERVER while the circle service has not told them. */
	public synchronized int loadGroups(ArrayList groups) {
		groups.clear();
		if (circles == null) {
			askCircles();
			return RESULT_NEED_SERVER;
		}
		groups.addAll(circles);
		return RESULT_LOCAL;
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
