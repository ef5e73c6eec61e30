package com.tencent.sc.activity;

import com.tencent.qqservice.sub.friendlist.FriendListManagerListener;

/** When the friend list has come, the QQ tab redraws so the conversations show the friends' names. */
class FriendListListener implements FriendListManagerListener {
	private final TabQQActivity activity;

	FriendListListener(TabQQActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFriendListResult(String selfUin, boolean isSuccess) {
		if (isSuccess) {
			activity.messageHandler.sendEmptyMessage(TabQQActivity.MSG_REFRESH_LIST_REQ);
		}
	}
}
