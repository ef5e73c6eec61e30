package com.tencent.sc.activity;

import android.view.View;

/** The send mark beside the text box publishes, as the title bar's submit button does. */
class SendClickListener implements View.OnClickListener {
	private final QZonePublishMoodActivity activity;

	SendClickListener(QZonePublishMoodActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.submitClickListener.onClick(v);
	}
}
