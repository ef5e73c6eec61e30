package com.tencent.biz.pubaccount.readinjoy.activity;

import android.view.View;

/** The title bar's left (back) text: it leaves the screen as the back key does. */
public class LeftClickListener implements View.OnClickListener
{
	private final ReadInJoyBaseActivity activity;

	public LeftClickListener(ReadInJoyBaseActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.onBackEvent();
	}
}
