package com.tencent.mobileqq.activity;

/** Closes the video request dialog and its screen on the UI thread (the timeout runs on the timer's). */
public class DismissOnUiRunnable implements Runnable {
	final VideoRequestNotifyActivity activity;

	public DismissOnUiRunnable(VideoRequestNotifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.dialog != null) {
			activity.dialog.dismiss();
			activity.dialog = null;
		}
		activity.finish();
	}
}
