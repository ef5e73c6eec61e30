package com.tencent.mobileqq.activity.phone;

import android.view.View;

/** The back button of a phone page: the page closes. */
public class BackClickListener implements View.OnClickListener
{
	private final BaseActivityView view;

	public BackClickListener(BaseActivityView view)
	{
		this.view = view;
	}

	@Override
	public void onClick(View v)
	{
		view.finishInner();
	}
}
