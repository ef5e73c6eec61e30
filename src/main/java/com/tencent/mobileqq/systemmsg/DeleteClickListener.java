package com.tencent.mobileqq.systemmsg;

import android.view.View;

import com.tencent.mobileqq.activity.SystemMsgActivityNew;
import com.tencent.mobileqq.adapter.SystemMsgListAdapter;
import com.tencent.mobileqq.app.AppConstants;

/** SystemMsgActivityNew's delete button of a row (tagged with its holder): deletes that message. */
public class DeleteClickListener implements View.OnClickListener
{
	final SystemMsgActivityNew activity;

	public DeleteClickListener(SystemMsgActivityNew activity)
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
		this.activity.app.getMessageFacade().deleteMessage(AppConstants.SYSTEM_MSG_UIN, 0, ((SystemMsgListAdapter.ViewHolder)tag).msgId);
		this.activity.handler.sendEmptyMessage(SystemMsgActivityNew.MSG_REFRESH);
	}
}
