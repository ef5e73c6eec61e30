/*
 * Delays a callback: start posts a TimeoutTask, which later calls the listener's onTimeOut with
 * timeoutWhat, and cancel removes every pending post of that task. The Handler binds to the Looper
 * of the thread that builds the timer, and the callbacks run on that thread.
 */
package com.tencent.belnonor.sdk.utils;

import android.os.Handler;

import com.tencent.belnonor.sdk.interfaces.ITimerListener;

public class TimeoutTimer {

	ITimerListener listener;

	private int startWhat = 1;
	int timeoutWhat = 81;
	private int cancelWhat = 82;

	public TimeoutTimer(ITimerListener listener) {
		this.listener = listener;
	}

	Handler handler = new TimerHandler(this);

	private Runnable timeoutTask = new TimeoutTask(this);

	public boolean cancel() {
		if (handler != null && timeoutTask != null) {
			handler.removeCallbacks(timeoutTask);
			return true;
		} else {
			return false;
		}
	}

	/**
	 * time is in milliseconds. Calling start twice before the task fires queues two runs.
	 */
	public boolean start(int time) {
		if (handler != null && timeoutTask != null) {
			handler.postDelayed(this.timeoutTask, time);
			return true;
		} else {
			return false;
		}
	}

}
