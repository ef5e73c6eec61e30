package com.tencent.biz.qqstory.storyHome;

import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;

import com.tencent.mobileqq.app.QQAppInterface;

/**
 * Makes the intent that opens video capture for a story. No story capture screen is in the app,
 * so the device's own video capture takes it; the caller adds the story's extras.
 */
public class QQStoryTakeVideoActivityLauncher {
	private final QQAppInterface app;

	public QQStoryTakeVideoActivityLauncher(QQAppInterface app) {
		this.app = app;
	}

	/** isGesture: opened by a gesture; canTakeVideo: false when the short-video module is not ready. */
	public Intent createIntent(Context context, boolean isGesture, boolean canTakeVideo) {
		Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
		intent.putExtra("is_gesture", isGesture);
		intent.putExtra("can_take_video", canTakeVideo);
		return intent;
	}
}
