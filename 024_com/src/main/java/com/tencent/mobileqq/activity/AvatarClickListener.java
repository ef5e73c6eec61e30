package com.tencent.mobileqq.activity;

import android.view.View;

/** The face of a friend request in SystemMsgActivity: opens the requester's profile. */
public class AvatarClickListener implements View.OnClickListener
{
	final SystemMsgActivity activity;
	final String uin;

	public AvatarClickListener(SystemMsgActivity activity, String uin)
	{
		this.activity = activity;
		this.uin = uin;
	}

	public void onClick(View v)
	{
		ProfileActivity.openProfile(this.activity, new ProfileActivity.AllInOne(this.uin));
	}
}
