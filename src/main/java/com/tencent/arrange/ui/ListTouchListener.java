package com.tencent.arrange.ui;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** Touching EditMemberActivity's search results hides the keyboard; the list still scrolls. */
public class ListTouchListener implements View.OnTouchListener
{
	final EditMemberActivity activity;
	final InputMethodManager inputMethodManager;

	public ListTouchListener(EditMemberActivity activity, InputMethodManager inputMethodManager)
	{
		this.activity = activity;
		this.inputMethodManager = inputMethodManager;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		if (activity.searchInput != null)
			inputMethodManager.hideSoftInputFromWindow(activity.searchInput.getWindowToken(), 0);
		return false;
	}
}
