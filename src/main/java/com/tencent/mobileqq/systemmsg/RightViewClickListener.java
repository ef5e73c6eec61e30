package com.tencent.mobileqq.systemmsg;

import android.view.View;

import com.tencent.mobileqq.activity.SystemMsgActivityNew;

/** SystemMsgActivityNew's title button: offers the action sheet (clear the system messages). */
public class RightViewClickListener implements View.OnClickListener
{
	final SystemMsgActivityNew activity;

	public RightViewClickListener(SystemMsgActivityNew activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		this.activity.showActionSheet();
	}
}
