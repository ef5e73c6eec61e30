package com.tencent.mobileqq.activity;

import android.view.View;

import com.tencent.mobileqq.data.SystemMsg;

/** The troop's face on a troop notice of SystemMsgActivity: opens the troop's profile. */
public class TroopClickListener implements View.OnClickListener
{
	final SystemMsgActivity activity;
	final SystemMsg msg;

	public TroopClickListener(SystemMsgActivity activity, SystemMsg msg)
	{
		this.activity = activity;
		this.msg = msg;
	}

	public void onClick(View v)
	{
		ProfileActivity.openTroopProfile(this.activity, new ProfileActivity.AllInOne(this.msg.troopCode));
	}
}
