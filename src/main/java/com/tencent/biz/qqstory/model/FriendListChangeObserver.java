package com.tencent.biz.qqstory.model;

import com.tencent.mobileqq.app.FriendListObserver;
import com.tencent.mobileqq.utils.ContactUtils;
import com.tribe.async.dispatch.Dispatchers;

import java.util.HashMap;

/**
 * Takes the answers to NickNameManager's nickname requests: each friend info that arrives settles
 * its uin; a failed answer settles the whole request. When none is left in flight, the names found
 * go out in one NickNameUpdateEvent and the uins queued meanwhile are asked for.
 */
public class FriendListChangeObserver extends FriendListObserver {
	final NickNameManager manager;
	final HashMap found = new HashMap();

	public FriendListChangeObserver(NickNameManager manager) {
		this.manager = manager;
	}

	@Override
	protected void onUpdateFriendInfo(String uin, boolean success) {
		if (manager.requestingNicks.isEmpty())
			return;
		if (success && uin != null) {
			manager.requestingNicks.remove(uin);
			String nick = ContactUtils.getFriendNick(manager.app, uin, false);
			if (ContactUtils.isValidNick(nick, uin)) {
				manager.nickCache.put(uin, nick);
				found.put(uin, nick);
			}
		} else {
			manager.requestingNicks.clear();
		}
		if (manager.requestingNicks.isEmpty()) {
			HashMap nickMap = new HashMap(found);
			found.clear();
			Dispatchers.get().dispatch(new NickNameManager.NickNameUpdateEvent(nickMap));
			manager.flushNickRequests();
		}
	}
}
