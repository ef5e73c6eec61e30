package com.tencent.mobileqq.systemmsg;

import android.view.View;

import com.tencent.mobileqq.activity.SystemMsgActivityNew;
import com.tencent.mobileqq.adapter.SystemMsgListAdapter;

/**
 * SystemMsgActivityNew's action button of a troop message (tagged with its holder): the troop
 * request screen answers it.
 */
public class ReplyClickListener implements View.OnClickListener
{
	final SystemMsgActivityNew activity;

	public ReplyClickListener(SystemMsgActivityNew activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		Object tag = v.getTag();
		if (tag instanceof SystemMsgListAdapter.ViewHolder) {
			this.activity.handleTroopSysMsg((SystemMsgListAdapter.ViewHolder)tag);
		}
	}
}
