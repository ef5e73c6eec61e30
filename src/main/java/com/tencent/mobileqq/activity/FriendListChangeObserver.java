package com.tencent.mobileqq.activity;

import com.tencent.mobileqq.app.FriendListObserver;

/**
 * ContactActivity's friend list observer: a new friend list or online state reloads the groups, a
 * new troop list reloads the troops, and either ends the status bar's "refreshing" line.
 */
public class FriendListChangeObserver extends FriendListObserver
{
	final ContactActivity activity;

	public FriendListChangeObserver(ContactActivity activity)
	{
		this.activity = activity;
	}

	@Override
	protected void onUpdateFriendList(boolean isSuccess, boolean isComplete)
	{
		this.activity.getUiHandler().obtainMessage(ContactActivity.MSG_UPDATE_STATUS_INFO, "").sendToTarget();
		if (isSuccess)
			this.activity.getUiHandler().sendEmptyMessage(ContactActivity.MSG_UPDATE_FRIENDLIST);
	}

	@Override
	protected void onUpdateOnlineFriend(boolean isSuccess, String[] uins)
	{
		if (isSuccess)
			this.activity.getUiHandler().sendEmptyMessage(ContactActivity.MSG_UPDATE_FRIENDLIST);
	}

	@Override
	protected void onUpdateTroopList(boolean isSuccess)
	{
		this.activity.getUiHandler().obtainMessage(ContactActivity.MSG_UPDATE_STATUS_INFO, "").sendToTarget();
		if (isSuccess)
			this.activity.getUiHandler().sendEmptyMessage(ContactActivity.MSG_REFRESH_TROOPLIST);
	}
}
