package com.tencent.mobileqq.systemmsg;

import com.tencent.mobileqq.activity.SystemMsgActivityNew;

/** SystemMsgActivityNew: a new system message came, so the list shows again (on the UI thread). */
public class UiRefreshRunnable implements Runnable
{
	final SystemMsgActivityNew activity;

	public UiRefreshRunnable(SystemMsgActivityNew activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		this.activity.handler.sendEmptyMessage(SystemMsgActivityNew.MSG_REFRESH);
	}
}
