package com.tencent.mobileqq.systemmsg;

import android.view.View;

import com.tencent.mobileqq.activity.SystemMsgActivityNew;
import com.tencent.mobileqq.adapter.SystemMsgListAdapter;

/**
 * SystemMsgActivityNew's action button of a friend message (tagged with its holder): sends the
 * message's first action (the one the button names) and waits for its answer.
 */
public class ActionClickListener implements View.OnClickListener
{
	final SystemMsgActivityNew activity;

	public ActionClickListener(SystemMsgActivityNew activity)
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
		this.activity.progressDialog.show();
		SystemMsgActivityNew.callProcessSystemMsg(this.activity, holder.structMsg, holder.msgId);
		if (!SystemMsgActivityNew.callHandleSystemMsgAction(this.activity, 0, holder.structMsg)) {
			this.activity.progressDialog.dismiss();
		}
	}
}
