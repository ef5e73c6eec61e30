package com.tencent.video.activity;

import android.view.View;

/** ChatVideoActivity's middle button turns the loudspeaker on or off. */
public class ControlClickListener implements View.OnClickListener {
	final ChatVideoActivity activity;
	public ControlClickListener(ChatVideoActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		boolean on = !activity.audioManager.isSpeakerphoneOn();
		activity.audioManager.setSpeakerphoneOn(on);
		activity.videoController.setLoudspeakerStatus(on);
		activity.scheduleTimeout();
	}
}
