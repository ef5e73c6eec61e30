package com.tencent.video.activity;

import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

/** ChatVideoActivity's bottom button turns the local video off (the cover shows) or on again. */
class ChatVideoActivity$18 implements View.OnClickListener {
	final ChatVideoActivity activity;
	ChatVideoActivity$18(ChatVideoActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		boolean closed = !activity.videoController.paused;
		activity.videoController.paused = closed;
		if (closed)
			activity.videoController.pauseVideo(activity.peerUid);
		else
			activity.videoController.resumeVideo(activity.peerUid);
		FrameLayout holder = activity.mainOnLarge ? activity.smallFrame : activity.largeFrame;
		SurfaceView local = closed ? activity.previewCover : activity.localPreview;
		holder.removeAllViews();
		holder.addView(local);
		activity.scheduleTimeout();
	}
}
