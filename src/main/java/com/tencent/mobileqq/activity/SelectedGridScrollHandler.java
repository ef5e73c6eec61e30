package com.tencent.mobileqq.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

/** Scrolls SelectMemberActivity's strip of chosen faces to its end, where the newest one is. */
public class SelectedGridScrollHandler extends Handler
{
	final SelectMemberActivity activity;

	public SelectedGridScrollHandler(SelectMemberActivity activity)
	{
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		if (activity.selectedScrollView != null) {
			activity.selectedScrollView.fullScroll(View.FOCUS_RIGHT);
		}
	}
}
