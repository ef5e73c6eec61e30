package com.tencent.mobileqq.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/** The icon of ContactActivity's friend search: its touches go to the search's gesture detector. */
public class SearchTouchListener implements View.OnTouchListener
{
	final ContactActivity activity;
	final GestureDetector detector;

	public SearchTouchListener(ContactActivity activity, GestureDetector detector)
	{
		this.activity = activity;
		this.detector = detector;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		return this.detector.onTouchEvent(event);
	}
}
