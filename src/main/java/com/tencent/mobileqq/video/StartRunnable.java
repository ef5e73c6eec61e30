package com.tencent.mobileqq.video;

import com.tencent.mobileqq.activity.ChatVideoActivity;

/** ChatVideoActivity's start on resume: the call's audio is set up and the screen follows the device's turns. */
public class StartRunnable implements Runnable {
	final ChatVideoActivity activity;

	public StartRunnable(ChatVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.isFinishing() || activity.audioManager == null)
			return;
		activity.initCallAudio();
		activity.enableOrientationListener();
	}
}
