package com.tencent.mobileqq.systemmsg;

import android.view.View;

import com.tencent.mobileqq.activity.SystemMsgActivityNew;

/** SystemMsgActivityNew's back button (it names the message list): leaves for the messages. */
public class LeftViewClickListener implements View.OnClickListener
{
	final SystemMsgActivityNew activity;

	public LeftViewClickListener(SystemMsgActivityNew activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		this.activity.finish();
	}
}
