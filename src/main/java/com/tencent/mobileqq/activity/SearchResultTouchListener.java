package com.tencent.mobileqq.activity;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** A touch on SelectMemberActivity's search results puts the keyboard away; the list still scrolls. */
public class SearchResultTouchListener implements View.OnTouchListener
{
	final SelectMemberActivity activity;
	final InputMethodManager imm;

	public SearchResultTouchListener(SelectMemberActivity activity, InputMethodManager imm)
	{
		this.activity = activity;
		this.imm = imm;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
		return false;
	}
}
