package com.tencent.mobileqq.activity;

import android.view.View;

/** The button at the head of SelectMemberActivity's friend list: opens the page of troops. */
public class CreateButtonClickListener implements View.OnClickListener
{
	final SelectMemberActivity activity;

	public CreateButtonClickListener(SelectMemberActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.openSubPage(SelectMemberActivity.PAGE_TROOP_LIST, null, null);
	}
}
