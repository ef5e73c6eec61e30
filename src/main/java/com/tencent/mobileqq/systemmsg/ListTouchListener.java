package com.tencent.mobileqq.systemmsg;

import android.view.MotionEvent;
import android.view.View;

import com.tencent.mobileqq.activity.SystemMsgActivityNew;

/**
 * SystemMsgActivityNew's list touch: a finger lifted below the last row (the list is pulled past
 * its end) asks for the next page. The touch still goes on to the list.
 */
public class ListTouchListener implements View.OnTouchListener
{
	final SystemMsgActivityNew activity;

	public ListTouchListener(SystemMsgActivityNew activity)
	{
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		if (event.getAction() == MotionEvent.ACTION_UP && this.activity.isLastItemVisible(event.getRawY())) {
			this.activity.loadNextPage();
		}
		return false;
	}
}
