package com.tencent.video.activity;

import java.util.TimerTask;

/** Five seconds without a touch: ChatVideoActivity's side toolbar slides away. */
public class HideTimeoutTask extends TimerTask {
	final ChatVideoActivity activity;
	public HideTimeoutTask(ChatVideoActivity activity) {
		this.activity = activity;
	}
	@Override
	public void run() {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				if (activity.slideOpen && activity.slideLayout != null && !activity.isFinishing())
					activity.toggleSlide();
			}
		});
	}
}
