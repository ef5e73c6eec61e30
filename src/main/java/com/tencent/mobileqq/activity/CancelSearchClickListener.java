package com.tencent.mobileqq.activity;

import android.view.View;

/** Cancel beside SelectMemberActivity's search field: closes the search. */
public class CancelSearchClickListener implements View.OnClickListener
{
	final SelectMemberActivity activity;

	public CancelSearchClickListener(SelectMemberActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.hideSearch();
	}
}
