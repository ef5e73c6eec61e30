package com.tencent.video.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.tencent.av.VideoController;

/** The peer's video came (or stopped): ChatVideoActivity's waiting page hides (or shows again). */
public class VideoHandler extends Handler {
	final ChatVideoActivity activity;
	public VideoHandler(ChatVideoActivity activity) {
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		if (activity.waitingLayout != null)
			activity.waitingLayout.setVisibility(VideoController.hasVideoData ? View.GONE : View.VISIBLE);
	}
}
