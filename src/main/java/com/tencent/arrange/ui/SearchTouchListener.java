package com.tencent.arrange.ui;

import android.view.MotionEvent;
import android.view.View;

/** Touch on the list head's search field while the search dialog is made: opens the search. */
public class SearchTouchListener implements View.OnTouchListener
{
	final EditMemberActivity activity;

	public SearchTouchListener(EditMemberActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		if (event.getAction() == MotionEvent.ACTION_UP && !activity.isSearchMode)
			activity.showSearchDialog();
		return true;
	}
}
