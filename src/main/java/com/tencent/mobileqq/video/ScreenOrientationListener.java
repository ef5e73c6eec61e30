package com.tencent.mobileqq.video;

import android.content.Context;
import android.view.OrientationEventListener;

import com.tencent.mobileqq.activity.ChatVideoActivity;

/** Turns ChatVideoActivity's icons and frames with the device, to the nearest quarter turn. */
public class ScreenOrientationListener extends OrientationEventListener {
	final ChatVideoActivity activity;

	public ScreenOrientationListener(ChatVideoActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onOrientationChanged(int orientation) {
		if (orientation == ORIENTATION_UNKNOWN)
			return;
		activity.updateOrientation(((orientation + 45) / 90 % 4) * 90);
	}
}
