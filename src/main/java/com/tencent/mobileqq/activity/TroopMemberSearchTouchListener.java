package com.tencent.mobileqq.activity;

import android.view.MotionEvent;
import android.view.View;

/** The search field at the head of SelectMemberActivity's troop member list: a tap opens the search panel over the page. */
public class TroopMemberSearchTouchListener implements View.OnTouchListener
{
	final SelectMemberActivity activity;

	public TroopMemberSearchTouchListener(SelectMemberActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		if (event.getAction() == MotionEvent.ACTION_UP) {
			activity.showSearch();
		}
		return true;
	}
}
