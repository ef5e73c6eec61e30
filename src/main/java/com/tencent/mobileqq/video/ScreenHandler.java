package com.tencent.mobileqq.video;

import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import com.tencent.mobileqq.activity.ChatVideoActivity;

/** ChatVideoActivity's keep-screen-on timeout (message 4): the screen may turn off again. */
public class ScreenHandler extends Handler {
	static final int CLEAR_SCREEN_DELAY = 4;
	final ChatVideoActivity activity;

	public ScreenHandler(ChatVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == CLEAR_SCREEN_DELAY)
			activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}
}
