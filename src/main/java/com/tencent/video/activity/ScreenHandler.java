package com.tencent.video.activity;

import android.os.Handler;
import android.os.Message;

/** ChatVideoActivity's keep-screen-on timeout (message 4): the screen may turn off again. */
public class ScreenHandler extends Handler {
	final ChatVideoActivity activity;
	public ScreenHandler(ChatVideoActivity activity) {
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 4)
			activity.clearKeepScreenOn();
	}
}
