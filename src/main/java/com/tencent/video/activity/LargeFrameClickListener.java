package com.tencent.video.activity;

import android.view.View;

/** A tap on ChatVideoActivity's large picture slides the side toolbar in or out. */
public class LargeFrameClickListener implements View.OnClickListener {
	final ChatVideoActivity activity;
	public LargeFrameClickListener(ChatVideoActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.toggleSlide();
		if (activity.slideOpen)
			activity.scheduleTimeout();
	}
}
