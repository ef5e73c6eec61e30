/*
 * Posted when both the database and an account exist; sends the activity to the QR code screen.
 */
package com.tencent.mobileqq.wlx.activity;

class QrCodeNavigationTask implements Runnable {
	final DatabaseCheckTask task;

	QrCodeNavigationTask(DatabaseCheckTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.activity.goQrCodeActivity();
	}
}
