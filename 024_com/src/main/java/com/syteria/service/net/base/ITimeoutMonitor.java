/*
 * Declares a contract for tracking ToServiceMsg timeouts, reporting them through a
 * TimeoutListener, and scheduling Runnable tasks.
 */
package com.syteria.service.net.base;

import com.tencent.qphone.base.remote.ToServiceMsg;

public interface ITimeoutMonitor {

	public void start();

	public void setListener(TimeoutListener l);

	public void addTimeout(ToServiceMsg msg);

	/**
	 * These signatures match android.os.Handler's post, postDelayed and removeCallbacks.
	 */
	public void post(Runnable r);
	public void postDelayed(Runnable r, long delayMillis);
	public void removeCallbacks(Runnable r);

	public void removeTimeout(ToServiceMsg msg);

	public void clear();

	public void release();
	
	void stop();
}
