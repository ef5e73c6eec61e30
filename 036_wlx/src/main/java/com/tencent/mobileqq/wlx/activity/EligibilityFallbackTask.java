/*
 * Posted when no database file exists; runs the same eligibility check on the activity.
 */
package com.tencent.mobileqq.wlx.activity;

class EligibilityFallbackTask implements Runnable {
	final DatabaseCheckTask task;

	EligibilityFallbackTask(DatabaseCheckTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.activity.checkEligbility();
	}
}
