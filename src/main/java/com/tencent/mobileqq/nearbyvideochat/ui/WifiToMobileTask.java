package com.tencent.mobileqq.nearbyvideochat.ui;

/** The device moved from WiFi to mobile data: warns about the data cost. */
public class WifiToMobileTask implements Runnable {
	final AVActivity activity;

	public WifiToMobileTask(AVActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.checkNetwork();
	}
}
