package com.tencent.mobileqq.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** SelectMemberActivity's main-thread handler: reloads the friend page when told to. */
public class SelectMemberMainHandler extends Handler
{
	public static final int MSG_RELOAD_FRIENDS = 1;

	final SelectMemberActivity activity;

	public SelectMemberMainHandler(SelectMemberActivity activity)
	{
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		if (msg.what == MSG_RELOAD_FRIENDS && !activity.isFinishing()) {
			activity.allFriends.clear();
			activity.loadFriendData();
			if (activity.friendListAdapter != null) {
				activity.friendListAdapter.notifyDataSetChanged();
			}
		}
	}
}
