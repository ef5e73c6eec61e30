package com.tencent.mobileqq.nearbyvideochat.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Counts the chat timer's seconds on the main thread, one tick (message 1000) a second: the time
 * chatted goes up, the time left goes down to 0 while the timer counts down, and the callback is
 * told both.
 */
public class VideoChatTimerHandler extends Handler {
	final VideoChatTimer timer;

	public VideoChatTimerHandler(VideoChatTimer timer) {
		super(Looper.getMainLooper());
		this.timer = timer;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != 1000 || timer.stopped)
			return;
		int elapsed = timer.chatSeconds.incrementAndGet();
		int remain = timer.remainingSeconds.get();
		if (timer.getMode() == VideoChatTimer.MODE_DECR && remain > 0)
			remain = timer.remainingSeconds.decrementAndGet();
		VideoChatTimer$TimerCallback callback = timer.callback;
		if (callback != null)
			callback.onTick(remain, elapsed);
	}
}
