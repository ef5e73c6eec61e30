package com.tencent.mobileqq.nearbyvideochat.ui;

import com.tencent.mobileqq.nearbyvideochat.data.AuthManager;

/** Asks, off the main thread, whether this account may start a chat (its answer fills AuthManager). */
public class InitTask implements Runnable {
	final AVActivity activity;

	public InitTask(AVActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.appInterface != null) {
			AuthManager.sendAuthReq(activity.appInterface);
		}
	}
}
