package com.tencent.mobileqq.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.tencent.mobileqq.data.SystemMsg;

/**
 * A tap on a troop notice of SystemMsgActivity: the notice counts as handled (its key is kept, so
 * its bubble no longer shows) and the troop request screen opens with the notice.
 */
public class ItemClickListener implements View.OnClickListener
{
	final SystemMsgActivity activity;
	final int msgType;
	final SystemMsg msg;
	final SharedPreferences preferences;
	final String key;

	public ItemClickListener(SystemMsgActivity activity, int msgType, SystemMsg msg, SharedPreferences preferences, String key)
	{
		this.activity = activity;
		this.msgType = msgType;
		this.msg = msg;
		this.preferences = preferences;
		this.key = key;
	}

	public void onClick(View v)
	{
		this.preferences.edit().putBoolean(this.key, true).commit();
		Intent intent = new Intent(this.activity, TroopRequestActivity.class);
		intent.putExtra("troopCode", this.msg.troopCode);
		intent.putExtra("troopRequestUin", this.msg.requestUin);
		intent.putExtra("troopmanagerUin", this.msg.managerUin);
		intent.putExtra("troopMsgTpype", this.msgType);
		intent.putExtra("troopsMsg", this.msg.sMsg);
		intent.putExtra("troopsummary", this.msg.message);
		this.activity.startActivity(intent);
	}
}
