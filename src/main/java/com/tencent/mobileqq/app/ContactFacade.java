package com.tencent.mobileqq.app;

import com.tencent.mobileqq.data.DiscussionInfo;
import com.tencent.mobileqq.data.Friends;
import com.tencent.mobileqq.persistence.EntityManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The contact lists by the ids the contact screens use: a friend group's id (0 and up) names the
 * friends in that group, DISCUSSIONS ("-1004") every discussion of the account.
 */
public class ContactFacade implements mqq.manager.Manager {
	public static final String DISCUSSIONS = "-1004";

	private final QQAppInterface app;

	public ContactFacade(QQAppInterface app) {
		this.app = app;
	}

	/** The contacts of a list id, as a new ArrayList; empty for an unknown id. */
	public List getContactList(String id) {
		if (DISCUSSIONS.equals(id)) {
			EntityManager em = app.getEntityManagerFactory().createEntityManager();
			try {
				List list = em.query(DiscussionInfo.class, null, null, "lastMsgTime desc");
				return list == null ? new ArrayList() : new ArrayList(list);
			} finally {
				em.close();
			}
		}
		return getFriendsByGroup(id);
	}

	/** The friends of the group with this id, as a new ArrayList. */
	public List getFriendsByGroup(String groupId) {
		ArrayList<Friends> result = new ArrayList<Friends>();
		int id;
		try {
			id = Integer.parseInt(groupId);
		} catch (Exception e) {
			return result;
		}
		FriendsManager fm = (FriendsManager) app.getManager(50);
		if (fm == null) {
			return result;
		}
		for (Object o : fm.getAllFriends()) {
			if (((Friends) o).groupid == id) {
				result.add((Friends) o);
			}
		}
		return result;
	}

	@Override
	public void onDestroy() {
	}
}
