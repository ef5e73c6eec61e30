package com.tencent.mobileqq.activity;

import android.view.View;

/** SelectMemberActivity's back text in the title bar: goes back one page, as the back key does. */
public class LeftActionClickListener implements View.OnClickListener
{
	final SelectMemberActivity activity;

	public LeftActionClickListener(SelectMemberActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		if (!activity.onBackEvent()) {
			activity.finish();
		}
	}
}
