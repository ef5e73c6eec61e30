package com.tencent.video.activity;

import android.os.Handler;
import android.os.Message;

/** Shows the call's time (mm:ss) in ChatVideoActivity's title each time the call timer ticks. */
public class StatusHandler extends Handler {
	final ChatVideoActivity activity;
	public StatusHandler(ChatVideoActivity activity) {
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		if (activity.titleText != null && activity.videoController != null)
			activity.titleText.setText(ChatVideoActivity.getTimeString(activity.videoController.getCallDuration()));
	}
}
