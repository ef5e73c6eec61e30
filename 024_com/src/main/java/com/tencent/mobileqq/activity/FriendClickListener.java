package com.tencent.mobileqq.activity;

import android.view.View;

import com.tencent.mobileqq.data.SystemMsg;

/** The face of the one who asks, on a troop notice of SystemMsgActivity: opens that person's profile. */
public class FriendClickListener implements View.OnClickListener
{
	final SystemMsgActivity activity;
	final SystemMsg msg;

	public FriendClickListener(SystemMsgActivity activity, SystemMsg msg)
	{
		this.activity = activity;
		this.msg = msg;
	}

	public void onClick(View v)
	{
		ProfileActivity.openProfile(this.activity, new ProfileActivity.AllInOne(this.msg.requestUin));
	}
}
