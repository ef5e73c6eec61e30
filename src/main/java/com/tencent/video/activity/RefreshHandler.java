package com.tencent.video.activity;

import android.os.Handler;
import android.os.Message;

import com.tencent.av.VideoController;

/** Repaints ChatVideoActivity's main surface with the placeholder while no video shows on it. */
public class RefreshHandler extends Handler {
	final ChatVideoActivity activity;
	public RefreshHandler(ChatVideoActivity activity) {
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		if (VideoController.getVideoState() != 2 || !VideoController.hasVideoData)
			activity.redrawSurface();
	}
}
