package com.tencent.sc.activity;

import java.util.TimerTask;

/**
 * Runs once the upload result has been shown: the tip goes away and another submit may start;
 * after a success the page closes and tells the screen that opened it (result 1001).
 */
class ClearStatusTask extends TimerTask {
	private final QZonePublishMoodActivity activity;

	ClearStatusTask(QZonePublishMoodActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				if (activity.tipDialog != null) {
					activity.tipDialog.dismiss();
				}
				activity.uploadInProgress = false;
				if (activity.lastUploadWhat != 602) {
					activity.setResult(1001);
					activity.finishAndNotify();
				}
			}
		});
	}
}
