/*
 * Stores and reads the account's discussions and their members through one EntityManager, with a
 * map cache that holds only DiscussionInfo rows. Member methods always go to the database. Writes
 * of several rows run in one transaction, whose end runs in a finally block. onDestroy empties the
 * cache and closes the EntityManager, so no method should be called after it.
 */
package com.tencent.mobileqq.app;

import com.tencent.mobileqq.data.DiscussionInfo;
import com.tencent.mobileqq.data.DiscussionMemberInfo;
import com.tencent.mobileqq.persistence.Entity;
import com.tencent.mobileqq.persistence.EntityManager;
import com.tencent.mobileqq.persistence.EntityTransaction;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The current account's discussions and their members: DiscussionInfo and DiscussionMemberInfo
 * rows of the account's database, with the discussions read so far kept in memory.
 */
public class DiscussionManager implements mqq.manager.Manager {
	private final QQAppInterface app;
	private final EntityManager em;
	/**
	 * Keyed by discussion uin; filled by reads that find a row and by saves.
	 */
	private final ConcurrentHashMap<String, DiscussionInfo> cache = new ConcurrentHashMap<String, DiscussionInfo>();

	public DiscussionManager(QQAppInterface app) {
		this.app = app;
		this.em = app.getEntityManagerFactory().createEntityManager();
	}

	/**
	 * A NEW entity is inserted or replaced, and success is judged by its status turning MANAGED;
	 * any other entity is updated in place. Both paths return false on failure.
	 */
	private boolean store(Entity e) {
		if (e.getStatus() == Entity.NEW) {
			em.persistOrReplace(e);
			return e.getStatus() == Entity.MANAGED;
		}
		return em.update(e, true);
	}

	// ---- discussions

	/** The discussion in memory, else from the database; null for an unknown one. */
	public DiscussionInfo getDiscussion(String uin) {
		if (uin == null) {
			return null;
		}
		DiscussionInfo d = cache.get(uin);
		// A uin with no row is not cached, so each later lookup of it queries the database again.
		if (d == null) {
			d = (DiscussionInfo) em.find(DiscussionInfo.class, uin);
			if (d != null) {
				cache.put(uin, d);
			}
		}
		return d;
	}

	public DiscussionInfo findDiscussionInfo(String uin) {
		return getDiscussion(uin);
	}

	public boolean hasDiscussion(String uin) {
		return getDiscussion(uin) != null;
	}

	/** Reads the named discussions into memory ahead of use. */
	public void saveDiscussionIds(ArrayList uins) {
		if (uins == null) {
			return;
		}
		for (Object uin : uins) {
			if (uin != null) {
				// String.valueOf turns a Long 123 into "123", which keys both the cache and the
				// query.
				getDiscussion(String.valueOf(uin));
			}
		}
	}

	public void saveDiscussion(DiscussionInfo d) {
		if (d == null || d.uin == null) {
			return;
		}
		store(d);
		// The cache takes the object even when store returned false.
		cache.put(d.uin, d);
	}

	/** Saves a round of the discussion list the server sent at timestamp; false if one failed. */
	public boolean saveDiscussionList(ArrayList list, long timestamp) {
		if (list == null) {
			return false;
		}
		boolean ok = true;
		EntityTransaction t = em.getTransaction();
		t.begin();
		try {
			for (Object o : list) {
				if (o instanceof DiscussionInfo) {
					DiscussionInfo d = (DiscussionInfo) o;
					// Every DiscussionInfo gets the round's timestamp, including one with a null
					// uin, which is not stored and makes the result false.
					d.timeSec = timestamp;
					if (d.uin == null) {
						ok = false;
					} else {
						// The &= keeps going after a failed row, so the remaining rows are still
						// written and a single failure turns the result false.
						ok &= store(d);
						cache.put(d.uin, d);
					}
				}
			}
			// If an exception skips commit, end still runs in finally.
			t.commit();
		} finally {
			t.end();
		}
		return ok;
	}

	/** Removes the discussion with its members. */
	public void removeDiscussion(String uin) {
		if (uin == null) {
			return;
		}
		em.remove(DiscussionInfo.class, "uin=?", new String[] { uin });
		// Member rows are removed with the discussion, so none are left behind.
		em.remove(DiscussionMemberInfo.class, "discussionUin=?", new String[] { uin });
		cache.remove(uin);
	}

	/** Removes discussions given as DiscussionInfos or uins. */
	public void removeDiscussions(List list) {
		if (list == null) {
			return;
		}
		for (Object o : list) {
			// A null element becomes a null uin, which removeDiscussion ignores.
			removeDiscussion(o instanceof DiscussionInfo ? ((DiscussionInfo) o).uin : o == null ? null : String.valueOf(o));
		}
	}

	// ---- members

	public ArrayList getDiscussionMembers(String uin) {
		if (uin == null) {
			return new ArrayList();
		}
		List list = em.query(DiscussionMemberInfo.class, "discussionUin=?", new String[] { uin }, null);
		// Never returns null; callers get a fresh list they may change.
		return list == null ? new ArrayList() : new ArrayList(list);
	}

	public int getDiscussionMemberCount(String uin) {
		// Counting runs the full member query each time.
		return getDiscussionMembers(uin).size();
	}

	public int getMemberCount(String uin) {
		return getDiscussionMemberCount(uin);
	}

	public DiscussionMemberInfo getDiscussionMember(String discussionUin, String memberUin) {
		if (discussionUin == null || memberUin == null) {
			return null;
		}
		return (DiscussionMemberInfo) em.find(DiscussionMemberInfo.class, "discussionUin=? AND memberUin=?",
				new String[] { discussionUin, memberUin });
	}

	public boolean hasDiscussionMember(String discussionUin, String memberUin) {
		return getDiscussionMember(discussionUin, memberUin) != null;
	}

	/** Saves the member, over the row the same member of the same discussion had. */
	public void saveDiscussionMember(DiscussionMemberInfo m) {
		if (m == null || m.discussionUin == null || m.memberUin == null) {
			return;
		}
		// A new member whose discussion and member pair already has a row takes that row's id and
		// MANAGED status. store then updates the existing row instead of inserting a second one.
		if (m.getStatus() == Entity.NEW) {
			DiscussionMemberInfo old = getDiscussionMember(m.discussionUin, m.memberUin);
			if (old != null) {
				m.setId(old.getId());
				m.setStatus(Entity.MANAGED);
			}
		}
		store(m);
	}

	public void saveDiscussionMembers(String discussionUin, ArrayList members) {
		if (members == null) {
			return;
		}
		EntityTransaction t = em.getTransaction();
		t.begin();
		try {
			for (Object o : members) {
				// Each element must be a DiscussionMemberInfo; any other type throws
				// ClassCastException.
				DiscussionMemberInfo m = (DiscussionMemberInfo) o;
				// Members that lack a discussion uin take the one given, so they can be keyed by
				// the pair.
				if (m.discussionUin == null) {
					m.discussionUin = discussionUin;
				}
				saveDiscussionMember(m);
			}
			t.commit();
		} finally {
			t.end();
		}
	}

	public void removeDiscussionMember(String discussionUin, String memberUin) {
		if (discussionUin != null && memberUin != null) {
			em.remove(DiscussionMemberInfo.class, "discussionUin=? AND memberUin=?",
					new String[] { discussionUin, memberUin });
		}
	}

	/** Removes the members of the discussion whose uins the set does not hold. */
	public void updateDiscussionMembers(String discussionUin, Set memberUins) {
		if (discussionUin == null || memberUins == null) {
			return;
		}
		for (Object o : getDiscussionMembers(discussionUin)) {
			DiscussionMemberInfo m = (DiscussionMemberInfo) o;
			// contains uses equals, so set elements must match memberUin in both type and value.
			// Example: set {"1","2"} against members 1, 2 and 3 removes only 3.
			if (!memberUins.contains(m.memberUin)) {
				em.remove(m);
			}
		}
	}

	@Override
	public void onDestroy() {
		cache.clear();
		// The EntityManager is closed last, after the cache is emptied.
		em.close();
	}
}
