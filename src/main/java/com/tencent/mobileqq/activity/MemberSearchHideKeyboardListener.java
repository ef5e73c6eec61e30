/*
 * Hides the search field's soft keyboard on each touch of the search results.
 */
package com.tencent.mobileqq.activity;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Touching TroopMemberListActivity's search results hides the keyboard; the touch goes on to the
 * list.
 */
public class MemberSearchHideKeyboardListener implements View.OnTouchListener
{
	final TroopMemberListActivity activity;
	private final InputMethodManager imm;

	public MemberSearchHideKeyboardListener(TroopMemberListActivity activity, InputMethodManager imm)
	{
		this.activity = activity;
		this.imm = imm;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		// Does nothing when there is no input manager or the search field is not set yet.
		if (imm != null && activity.searchEditText != null)
		{
			imm.hideSoftInputFromWindow(activity.searchEditText.getWindowToken(), 0);
		}
		return false;
	}
}
