package com.tencent.av.activity;

import android.content.Context;
import android.view.OrientationEventListener;

/**
 * Follows the phone's turns in quarter steps (0, 90, 180, 270): the views turn with it and the
 * message box moves to the matching corner.
 */
public class VideoOrientationListener extends OrientationEventListener {
	final VideoChatActivity activity;

	public VideoOrientationListener(VideoChatActivity activity, Context context, int rate) {
		super(context, rate);
		this.activity = activity;
	}

	@Override
	public void onOrientationChanged(int orientation) {
		if (orientation == ORIENTATION_UNKNOWN)
			return;
		int rotation = ((orientation + 45) / 90 % 4) * 90;
		if (rotation == activity.lastRotation)
			return;
		activity.lastRotation = rotation;
		activity.savedPosition = rotation;
		if (activity.localRender != null)
			activity.localRender.setGlRotation(rotation);
		if (activity.remoteRender != null)
			activity.remoteRender.setGlRotation(rotation);
		if (activity.msgView != null) {
			activity.setMsgViewRotation(rotation);
			activity.refreshSmallViewPosition();
		}
	}
}
