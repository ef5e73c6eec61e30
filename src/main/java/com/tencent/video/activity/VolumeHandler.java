package com.tencent.video.activity;

import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

/** Turns ChatVideoActivity's call volume a step up (message KEYCODE_VOLUME_UP) or down. */
public class VolumeHandler extends Handler {
	final ChatVideoActivity activity;
	public VolumeHandler(ChatVideoActivity activity) {
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		if (activity.audioManager != null)
			activity.adjustVolume(msg.what == KeyEvent.KEYCODE_VOLUME_UP);
	}
}
