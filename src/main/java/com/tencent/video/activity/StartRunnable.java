package com.tencent.video.activity;

/** ChatVideoActivity's start on resume: the call and its media start. */
public class StartRunnable implements Runnable {
	final ChatVideoActivity activity;
	public StartRunnable(ChatVideoActivity activity) {
		this.activity = activity;
	}
	@Override
	public void run() {
		if (activity.isFinishing() || activity.audioManager == null)
			return;
		activity.startCall();
	}
}
