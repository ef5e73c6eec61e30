package com.tencent.mobileqq.activity;

import com.tencent.mobileqq.app.FriendListObserver;

/** A sender's details came in: SpaceGateActivity's rows are drawn again with them. */
class RecentFriendListObserver extends FriendListObserver
{
	final SpaceGateActivity activity;

	RecentFriendListObserver(SpaceGateActivity activity)
	{
		this.activity = activity;
	}

	@Override
	protected void onUpdateFriendInfo(String uin, boolean isSuccess)
	{
		if (isSuccess) {
			SpaceGateActivity.access$500(this.activity).sendEmptyMessage(0);
		}
	}
}
