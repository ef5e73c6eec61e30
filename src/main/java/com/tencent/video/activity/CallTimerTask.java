package com.tencent.video.activity;

import java.util.TimerTask;

/** ChatVideoActivity's call timer: each tick asks the status handler to show the call's time. */
public class CallTimerTask extends TimerTask {
	final ChatVideoActivity activity;
	public CallTimerTask(ChatVideoActivity activity) {
		this.activity = activity;
	}
	@Override
	public void run() {
		activity.statusHandler.sendEmptyMessage(0);
	}
}
