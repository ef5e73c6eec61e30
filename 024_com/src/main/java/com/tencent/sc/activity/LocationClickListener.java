package com.tencent.sc.activity;

import android.view.View;

/** The location mark: looks up where the user is, unless that is already under way. */
class LocationClickListener implements View.OnClickListener {
	private final QZonePublishMoodActivity activity;

	LocationClickListener(QZonePublishMoodActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!activity.isLocating || activity.positionResponse == null) {
			activity.requestLocation();
		}
	}
}
