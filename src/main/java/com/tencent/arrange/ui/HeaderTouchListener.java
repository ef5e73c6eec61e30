package com.tencent.arrange.ui;

import android.view.MotionEvent;
import android.view.View;

/** The search field at the head of EditMemberActivity's list: a touch opens the search dialog. */
public class HeaderTouchListener implements View.OnTouchListener
{
	final EditMemberActivity activity;

	public HeaderTouchListener(EditMemberActivity activity)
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
