package com.tencent.mobileqq.activity;

import android.view.View;

/** The dark mask under SelectMemberActivity's search field: a tap on it closes the search. */
public class SearchMaskClickListener implements View.OnClickListener
{
	final SelectMemberActivity activity;

	public SearchMaskClickListener(SelectMemberActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.hideSearch();
	}
}
