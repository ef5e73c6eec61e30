/*
 * Counts down whole seconds on a java.util.Timer that runs a CountdownTask every second, starting
 * one second after startTimer2. restartTimer only resets the counter and leaves the running
 * schedule in place. stopTimer cancels the timer, so the next start creates a new one.
 */
package com.tencent.belnonor.sdk.libs.netengine.dhwsocket;

import com.tencent.belnonor.sdk.interfaces.ITimerListener;
import com.tencent.belnonor.sdk.utils.log.Plog;

import java.util.Timer;

/**
 * 秒为单位定时器
 *
 */
public class SecondTimer {

	/**
	 * Volatile so reads from the timer thread see the latest reset; writes and decrements are
	 * synchronized.
	 */
	private volatile long counter = 0;
	private Timer timer;
	ITimerListener listener = null;

	public SecondTimer(ITimerListener listener){
		this.listener = listener;
	}
	
	final long getCounter() {
		return counter;
	}

	final synchronized long decrementCounter() {
		return --counter;
	}

	private synchronized void setCounter(int arg) {
		counter = arg;
	}

	/** 结束定时器 */
	public void stopTimer() {
		Plog.v("SecondTimer","stopTimer");
		try {
			if(timer != null){
				timer.cancel();
				timer.purge();
				timer = null;
			}
		} catch (Throwable t) {
			Plog.i("SecondTimer","stopTimer " + t.toString());
		}
	}

	/** 启动定时器 */
	public void startTimer2(int second) {
		Plog.v("SecondTimer","startTimer scheduleTimeOutTimer:" + second);
		setCounter(second);
		try {
			if (timer != null) {
				timer.cancel();
				timer.purge();
			}
			// A cancelled Timer cannot schedule again, so each start makes a new one.
			timer = new Timer();
			timer.schedule(new CountdownTask(this), 1 * 1000, 1 * 1000);
		} catch (Throwable t) {
			Plog.i("SecondTimer","startTimer() t = " + t.toString());
		}
	}

	/**
	 * 重启定时器
	 */
	public void restartTimer(int second) {
		Plog.v("SecondTimer","reStartTimer" + second);
		setCounter(second);
	}
}
