package com.tencent.video.activity;

/** Once ChatVideoActivity's call has started, the screen is kept on (for two minutes at a time). */
class ChatVideoActivity$19 implements Runnable {
	final ChatVideoActivity activity;
	ChatVideoActivity$19(ChatVideoActivity activity) {
		this.activity = activity;
	}
	@Override
	public void run() {
		if (!activity.isFinishing())
			activity.keepScreenOn();
	}
}
