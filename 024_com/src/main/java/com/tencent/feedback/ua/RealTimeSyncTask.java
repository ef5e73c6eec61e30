/*
 * Runnable that RealTimeProcess posts and schedules; each run calls doSyncUpload to flush the
 * buffered real-time records.
 */
package com.tencent.feedback.ua;

final class RealTimeSyncTask implements Runnable {
	private RealTimeProcess realTimeProcess;

	RealTimeSyncTask(RealTimeProcess realTimeProcess) {
		this.realTimeProcess = realTimeProcess;
	}

	@Override
	public final void run() {
		this.realTimeProcess.doSyncUpload();
	}
}
