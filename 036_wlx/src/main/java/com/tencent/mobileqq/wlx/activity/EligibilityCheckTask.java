/*
 * Posted when the database exists but no account is stored; runs the activity's eligibility check.
 */
package com.tencent.mobileqq.wlx.activity;

class EligibilityCheckTask implements Runnable {
	final DatabaseCheckTask task;

	EligibilityCheckTask(DatabaseCheckTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.activity.checkEligbility();
	}
}
