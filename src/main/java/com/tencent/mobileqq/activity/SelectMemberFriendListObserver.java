package com.tencent.mobileqq.activity;

import com.tencent.mobileqq.app.FriendListObserver;

/** SelectMemberActivity's friend list observer: a new friend list makes the page load again. */
public class SelectMemberFriendListObserver extends FriendListObserver
{
	final SelectMemberActivity activity;

	public SelectMemberFriendListObserver(SelectMemberActivity activity)
	{
		this.activity = activity;
	}

	@Override
	protected void onUpdateFriendList(boolean isSuccess, boolean isComplete)
	{
		if (isSuccess && isComplete) {
			activity.mainHandler.sendEmptyMessage(SelectMemberMainHandler.MSG_RELOAD_FRIENDS);
		}
	}
}
