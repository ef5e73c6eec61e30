package com.tencent.mobileqq.activity;

import android.content.SharedPreferences;
import android.view.View;

import com.tencent.mobileqq.data.SystemMsg;

/**
 * A tap on a friend request of SystemMsgActivity: the request counts as handled (its key is kept,
 * so its bubble no longer shows) and the requester's profile opens, where the request is answered.
 */
public class ReplyClickListener implements View.OnClickListener
{
	final SystemMsgActivity activity;
	final int msgType;
	final String senderUin;
	final SystemMsg msg;
	final String name;
	final SharedPreferences preferences;
	final String key;

	public ReplyClickListener(SystemMsgActivity activity, int msgType, String senderUin, SystemMsg msg, String name,
			SharedPreferences preferences, String key)
	{
		this.activity = activity;
		this.msgType = msgType;
		this.senderUin = senderUin;
		this.msg = msg;
		this.name = name;
		this.preferences = preferences;
		this.key = key;
	}

	public void onClick(View v)
	{
		this.preferences.edit().putBoolean(this.key, true).commit();
		ProfileActivity.openProfile(this.activity, new ProfileActivity.AllInOne(this.senderUin));
	}
}
