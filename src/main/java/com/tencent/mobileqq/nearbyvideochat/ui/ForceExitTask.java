package com.tencent.mobileqq.nearbyvideochat.ui;

/** Closes the call screen and its process a second after a forced exit hung up. */
public class ForceExitTask implements Runnable {
	final AVActivity activity;

	public ForceExitTask(AVActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.appInterface != null) {
			activity.appInterface.forceClose();
		}
	}
}
