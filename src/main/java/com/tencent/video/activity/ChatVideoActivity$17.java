package com.tencent.video.activity;

import android.view.View;

/** ChatVideoActivity's top button switches between the front and the back camera. */
class ChatVideoActivity$17 implements View.OnClickListener {
	final ChatVideoActivity activity;
	ChatVideoActivity$17(ChatVideoActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.swapped = !activity.swapped;
		activity.camera.stopPreview();
		activity.camera.switchCamera();
		activity.camera.startPreview();
		activity.scheduleTimeout();
	}
}
