package com.tencent.video.activity;

import android.view.View;

/** A tap on ChatVideoActivity's small picture swaps the two pictures. */
public class SmallFrameClickListener implements View.OnClickListener {
	final ChatVideoActivity activity;
	public SmallFrameClickListener(ChatVideoActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.swapViews();
		activity.scheduleTimeout();
	}
}
