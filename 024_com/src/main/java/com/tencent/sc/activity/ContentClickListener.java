package com.tencent.sc.activity;

import android.view.View;

/** A tap on the text box brings up the keyboard. */
class ContentClickListener implements View.OnClickListener {
	private final QZonePublishMoodActivity activity;

	ContentClickListener(QZonePublishMoodActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.inputMethodManager != null) {
			activity.inputMethodManager.showSoftInput(activity.contentEdit, 0);
		}
	}
}
