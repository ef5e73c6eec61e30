package com.tencent.mobileqq.activity;

import android.view.View;

/** The title's right button of the recommendation tab: back to the top of the list. */
public class BackTopClickListener implements View.OnClickListener
{
	final TabMoreActivity activity;

	public BackTopClickListener(TabMoreActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View view)
	{
		this.activity.scrollToTop();
	}
}
