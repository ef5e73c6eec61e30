package com.tencent.video.activity;

import android.content.Context;
import android.view.OrientationEventListener;

/** Turns ChatVideoActivity's icons and pictures with the device, to the nearest quarter turn. */
public class ChatOrientationListener extends OrientationEventListener {
	final ChatVideoActivity activity;
	public ChatOrientationListener(ChatVideoActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}
	@Override
	public void onOrientationChanged(int orientation) {
		if (orientation == ORIENTATION_UNKNOWN)
			return;
		activity.applyRotation(((orientation + 45) / 90 % 4) * 90);
	}
}
