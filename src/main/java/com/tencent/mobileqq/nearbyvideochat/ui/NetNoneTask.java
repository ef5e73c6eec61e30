package com.tencent.mobileqq.nearbyvideochat.ui;

/** The network came back on mobile data: hides the "no network" tip and warns about the data cost. */
public class NetNoneTask implements Runnable {
	final AVActivity activity;

	public NetNoneTask(AVActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.hideNetworkTip();
		activity.checkNetwork();
	}
}
