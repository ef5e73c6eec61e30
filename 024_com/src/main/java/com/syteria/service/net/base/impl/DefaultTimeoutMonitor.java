/*
 * Runs a 40-second timeout for each outgoing ToServiceMsg on a dedicated "Timeout-Checker"
 * HandlerThread. addTimeout stores a TimeoutTask keyed by the message in timeoutTasks and posts it
 * delayed. removeTimeout takes the task out of the map and cancels its posting, and clear drops
 * every entry and every pending callback. postDelayed and removeCallbacks use the same handler, so
 * any runnable passed to them also runs on the checker thread.
 */
package com.syteria.service.net.base.impl;

import android.os.Handler;
import android.os.HandlerThread;

import com.syteria.service.net.base.ITimeoutMonitor;
import com.syteria.service.net.base.TimeoutListener;
import com.tencent.qphone.base.remote.ToServiceMsg;

import java.util.concurrent.ConcurrentHashMap;

import unnamed.TimeoutTask;

public class DefaultTimeoutMonitor implements ITimeoutMonitor{
	
	public ConcurrentHashMap timeoutTasks;
	public TimeoutListener listener;
	
	private HandlerThread  checkerThread;
	private Handler handler;
	
	public DefaultTimeoutMonitor(){
		timeoutTasks = new ConcurrentHashMap(20);
		checkerThread = new HandlerThread("Timeout-Checker",5);
		checkerThread.start();
		// The thread has to be started before getLooper is called, or getLooper returns null; the
		// handler is then bound to that looper.
		handler = new Handler(checkerThread.getLooper());
	}
	@Override
	public final void setListener(TimeoutListener listener) {
		this.listener = listener;
	}
	@Override
	public final void start() {
	}
	@Override
	public final void stop() {
	}
	@Override
	public final void clear() {
		timeoutTasks.clear();
		handler.removeCallbacksAndMessages(null);
	}
	@Override
	public final void addTimeout(ToServiceMsg data) {
		TimeoutTask task = new TimeoutTask(this,data);
		timeoutTasks.put(data, task);
		handler.postDelayed(task, 40000L);
	}
	@Override
	public final void removeTimeout(ToServiceMsg data) {
		TimeoutTask task=(TimeoutTask) timeoutTasks.remove(data);
		if(task!=null){
			handler.removeCallbacks(task);
		}
		
	}
	@Override
	public final void release() {
		// Once the looper quits it no longer runs posted tasks, so timeouts still pending at
		// release never fire.
		checkerThread.quit();
		
	}
	
	@Override
	public final void postDelayed(Runnable checkTimeoutRunnable, long time) {
		handler.postDelayed(checkTimeoutRunnable, time);
	}
	@Override
	public final void removeCallbacks(Runnable retryRunnable) {
		handler.removeCallbacks(retryRunnable);
	}
	
}
