package com.tencent.sc.activity;

import android.view.View;

import com.tencent.sc.qzone.QZoneServiceImpl;

/** Takes the position off the mood and stops looking it up. */
class LocationCloseClickListener implements View.OnClickListener {
	private final QZonePublishMoodActivity activity;

	LocationCloseClickListener(QZonePublishMoodActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		QZoneServiceImpl.stopLocating();
		activity.isLocating = false;
		activity.positionResponse = null;
		activity.locationCloseButton.setVisibility(View.GONE);
	}
}
