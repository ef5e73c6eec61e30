package com.tencent.mobileqq.video;

import com.tencent.mobileqq.activity.ChatVideoActivity;

/** ChatVideoActivity's delayed redraw of the local placeholder frame. */
public class DelayRunnable implements Runnable {
	final ChatVideoActivity activity;

	public DelayRunnable(ChatVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.surfaceView != null)
			activity.drawPreviewFrame();
	}
}
