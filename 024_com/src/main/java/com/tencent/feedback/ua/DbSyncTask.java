/*
 * Runnable that hands control to the CommonProcess given at construction and calls its doSyncDB
 * when run.
 */
package com.tencent.feedback.ua;

final class DbSyncTask implements Runnable {
	private CommonProcess commonProcess;

	DbSyncTask(CommonProcess commonProcess) {
		this.commonProcess = commonProcess;
	}

	@Override
	public final void run() {
		this.commonProcess.doSyncDB();
	}
}
