package com.tencent.mobileqq.nearbyvideochat.ui;

import com.tencent.mobileqq.nearbyvideochat.data.BeanNumManager;

/** Asks, off the main thread, for the account's bean and heart balance that gifts and paid filters use. */
public class PostInitTask implements Runnable {
	final AVActivity activity;

	public PostInitTask(AVActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.appInterface != null) {
			BeanNumManager.sendBeanNumReq(activity.appInterface);
		}
	}
}
