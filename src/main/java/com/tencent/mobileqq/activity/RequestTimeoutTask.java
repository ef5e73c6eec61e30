package com.tencent.mobileqq.activity;

import java.util.TimerTask;

/**
 * The video request went unanswered for its whole time (VideoRequestNotifyActivity.VIDEO_TIME_OUT):
 * it no longer waits, and the screen stops ringing and closes.
 */
public class RequestTimeoutTask extends TimerTask {
	final VideoRequestNotifyActivity activity;

	public RequestTimeoutTask(VideoRequestNotifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.videoController != null)
			activity.videoController.ignoreRequest(Long.parseLong(activity.senderUin));
		activity.stopAndDismiss();
	}
}
