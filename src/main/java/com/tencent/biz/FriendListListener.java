package com.tencent.biz;

import com.tencent.mobileqq.app.FriendListObserver;

/** Friend and troop updates refresh their lists; failed updates change nothing. */
public class FriendListListener extends FriendListObserver {
	final ShareActivity activity;

	public FriendListListener(ShareActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onUpdateFriendList(boolean isSuccess, boolean isComplete) {
		if (isSuccess) {
			activity.refreshFriendList();
		}
	}

	@Override
	protected void onUpdateTroopList(boolean isSuccess) {
		if (isSuccess) {
			activity.refreshTroopList();
		}
	}
}
