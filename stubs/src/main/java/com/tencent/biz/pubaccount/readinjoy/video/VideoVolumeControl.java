/*
 * Stands in for the read-in-joy video player's volume control (the maker's video SDK, a device
 * part, not rebuilt): it keeps which screens hold the player while they are open.
 */
package com.tencent.biz.pubaccount.readinjoy.video;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class VideoVolumeControl {

	private static final VideoVolumeControl INSTANCE = new VideoVolumeControl();

	private final List<Activity> activities = new ArrayList<Activity>();

	public static VideoVolumeControl getInstance() {
		return INSTANCE;
	}

	public void register(Activity activity) {
		if (!this.activities.contains(activity)) {
			this.activities.add(activity);
		}
	}

	public void unregister(Activity activity) {
		this.activities.remove(activity);
	}
}
