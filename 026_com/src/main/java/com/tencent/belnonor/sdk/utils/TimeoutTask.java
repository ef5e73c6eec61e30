/*
 * Runnable that TimeoutTimer posts. When it fires it passes timeoutWhat to the timer's listener,
 * and does nothing if no listener is set.
 */
package com.tencent.belnonor.sdk.utils;

class TimeoutTask implements Runnable {

	final TimeoutTimer timer;

	TimeoutTask(TimeoutTimer timeoutTimer) {
		timer = timeoutTimer;
	}

	@Override
	public void run() {

		if (timer.listener != null) {
			timer.listener.onTimeOut(timer.timeoutWhat);
		}

	}

}
