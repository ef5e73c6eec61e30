package com.tencent.sc.activity;

import android.view.View;

/** Closes the mood page. */
class CloseClickListener implements View.OnClickListener {
	private final QZonePublishMoodActivity activity;

	CloseClickListener(QZonePublishMoodActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finishAndNotify();
	}
}
