package com.tencent.mobileqq.nearbyvideochat.ui;

import com.tencent.mobileqq.nearbyvideochat.util.VideoChatTimer;
import com.tencent.mobileqq.nearbyvideochat.util.VideoChatTimer$TimerCallback;

/** Shows each tick of the chat timer: the seconds left when it counts down, else the seconds chatted. */
public class TimerCallbackImpl implements VideoChatTimer$TimerCallback {
	final AVActivity activity;

	public TimerCallbackImpl(AVActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTick(final int remain, final int elapsed) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (activity.countdownCtrl != null && activity.videoController != null) {
					boolean down = activity.videoController.getChatTimer().getMode() == VideoChatTimer.MODE_DECR;
					activity.countdownCtrl.onTick(down ? remain : elapsed);
				}
			}
		});
	}
}
