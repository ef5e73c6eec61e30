/*
 * Handler that ignores messages and only runs posted Runnables on the Looper of the thread that
 * creates it.
 */
package com.tencent.belnonor.sdk.utils;

import android.os.Handler;
import android.os.Message;

class TimerHandler extends Handler {

	final TimeoutTimer timer;

	TimerHandler(TimeoutTimer timeoutTimer) {
		super();
		timer = timeoutTimer;
	}

	@Override
	public void handleMessage(Message msg) {
	}
}
