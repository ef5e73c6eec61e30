package com.tencent.mobileqq.nearbyvideochat.ui;

import com.tencent.mobileqq.app.soso.SosoInterface;

/** Takes the device's location for matching nearby users; a failed request leaves the last one. */
public class LocationCallback implements SosoInterface.OnLocationListener {
	final AVActivity activity;
	final String tag;

	public LocationCallback(AVActivity activity, String tag) {
		this.activity = activity;
		this.tag = tag;
	}

	@Override
	public void onLocationFinish(int result, SosoInterface.SosoLbsInfo info, byte[] raw, SosoInterface source) {
		activity.locating = false;
		if (result == 0 && info != null && info.location != null && activity.videoController != null) {
			activity.videoController.lat = info.location.latitude;
			activity.videoController.lon = info.location.longitude;
		}
	}
}
