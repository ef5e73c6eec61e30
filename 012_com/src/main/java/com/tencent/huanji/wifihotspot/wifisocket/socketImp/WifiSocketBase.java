/*
 * Runs a worker thread named "Thread_WifiSocketBase" with a WifiSocketBaseStartTask for this
 * object. start calls onStart first, and stop calls onStop and then clears the thread reference.
 */
package com.tencent.huanji.wifihotspot.wifisocket.socketImp;

import unnamed.WifiSocketBaseStartTask;

public abstract class WifiSocketBase {
	public abstract void runTask();

	public abstract void onStart();

	public abstract void onStop();

	private Thread workerThread;

	public void start() {
		onStart();
		workerThread = new Thread(new WifiSocketBaseStartTask(this), "Thread_WifiSocketBase");
		workerThread.start();
	}

	public void stop() {
		onStop();
		workerThread = null;
	}
}
