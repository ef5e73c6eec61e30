package com.tencent.sc.activity;

import java.util.TimerTask;

/** Runs once a request error has been shown: the tip goes away and the user may submit again. */
class ClearErrorTask extends TimerTask {
	private final QZonePublishMoodActivity activity;

	ClearErrorTask(QZonePublishMoodActivity activity) {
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
			}
		});
	}
}
