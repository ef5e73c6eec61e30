package com.tencent.mobileqq.nearbyvideochat.ui;

/** The network came back on WiFi: the network tip is hidden. */
public class WifiToNoneTask implements Runnable {
	final AVActivity activity;

	public WifiToNoneTask(AVActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.hideNetworkTip();
	}
}
