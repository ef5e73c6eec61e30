package com.tencent.mobileqq.systemmsg;

import com.tencent.mobileqq.activity.SystemMsgActivityNew;

/** SystemMsgActivityNew: once the system messages count as read, the back button's unread count shows anew. */
public class ReadConfirmCallback implements Runnable
{
	final SystemMsgActivityNew activity;

	public ReadConfirmCallback(SystemMsgActivityNew activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		this.activity.runOnUiThread(new Runnable() {
			@Override
			public void run()
			{
				ReadConfirmCallback.this.activity.updateLeftViewCount();
			}
		});
	}
}
