package com.tencent.mobileqq.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * The search field at the head of TroopMemberListActivity's list: a tap opens the search dialog
 * (unless it is open) instead of editing the field.
 */
public class MemberSearchTouchListener implements View.OnTouchListener
{
	final TroopMemberListActivity activity;

	public MemberSearchTouchListener(TroopMemberListActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		if (event.getAction() == MotionEvent.ACTION_UP && !TroopMemberListActivity.isSearchShown(activity))
		{
			activity.showSearchDialog();
		}
		return true;
	}
}
