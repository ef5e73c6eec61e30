package com.tencent.mobileqq.activity.contact;

import com.tencent.mobileqq.app.FriendListObserver;

/** Friend answers that DiscussionListActivity hears: new names of members redraw the list. */
public class FriendObserver extends FriendListObserver
{
	final DiscussionListActivity activity;

	public FriendObserver(DiscussionListActivity activity)
	{
		this.activity = activity;
	}

	protected void onUpdateFriendInfo(String uin, boolean isSuccess)
	{
		if (isSuccess) {
			this.activity.refreshList();
		}
	}
}
