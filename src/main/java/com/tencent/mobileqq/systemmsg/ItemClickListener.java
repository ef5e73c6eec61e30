package com.tencent.mobileqq.systemmsg;

import android.view.View;

import com.tencent.mobileqq.activity.SystemMsgActivityNew;
import com.tencent.mobileqq.adapter.SystemMsgListAdapter;

/**
 * SystemMsgActivityNew's row tap (the row is tagged with its holder): a friend message opens its
 * request screen, a troop message the troop request screen.
 */
public class ItemClickListener implements View.OnClickListener
{
	final SystemMsgActivityNew activity;

	public ItemClickListener(SystemMsgActivityNew activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		Object tag = v.getTag();
		if (!(tag instanceof SystemMsgListAdapter.ViewHolder)) {
			return;
		}
		SystemMsgListAdapter.ViewHolder holder = (SystemMsgListAdapter.ViewHolder)tag;
		if (holder.structMsg.msg_type.get() == SystemMsgListAdapter.MSG_TYPE_TROOP) {
			this.activity.handleTroopSysMsg(holder);
		} else {
			this.activity.handleBuddySystemMsg(holder);
		}
	}
}
