package com.tencent.mobileqq.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;

/** Gestures on the icon of ContactActivity's friend search: a tap empties the search field. */
public class ContactActivity$LearnGestureListener extends GestureDetector.SimpleOnGestureListener
{
	final ContactActivity activity;

	public ContactActivity$LearnGestureListener(ContactActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e)
	{
		if (this.activity.searchEditText != null)
			this.activity.searchEditText.setText("");
		return true;
	}
}
