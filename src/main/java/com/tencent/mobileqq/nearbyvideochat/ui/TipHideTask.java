package com.tencent.mobileqq.nearbyvideochat.ui;

/** Hides the network tip: a while after it was shown, or when the network came back on WiFi. */
public class TipHideTask implements Runnable {
	final AVActivity activity;

	public TipHideTask(AVActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.hideNetworkTip();
	}
}
