/*
 * Keeps a per-second countdown that package-level code, including the SecondTimerTask it builds,
 * can read or decrement through getSecondsLeft and tickSecond. start sets the count and schedules
 * that task once per second on a java.util.Timer, restart only resets the count, and stop cancels
 * the Timer.
 */
package com.tencent.belnonor.sdk.libs.netengine.timer;

import com.tencent.belnonor.sdk.interfaces.ITimerListener;
import com.tencent.belnonor.sdk.utils.log.Plog;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 秒级倒计时定时器，倒计时结束后通知监听者超时
 */
public class SecondTimer {

	private Timer timer = new Timer();
	/**
	 * Volatile so getSecondsLeft sees the latest count without locking, while writes go through
	 * synchronized methods.
	 */
	private volatile long secondsLeft = 0;
	ITimerListener listener = null;
	private TimerTask task = null; 
	
	public SecondTimer(ITimerListener listener) {
		task  = new SecondTimerTask(this);
		this.listener = listener;
	}
	
	/**
	 * 获取倒计时秒数
	 * @return
	 */
	final long getSecondsLeft() {
		return secondsLeft;
	}
	
	/**
	 * 倒计时减1秒，并返回倒计时剩余秒数
	 * @return
	 */
	final synchronized long tickSecond() {
		// Pre-decrement returns the new value, so 3 becomes 2; nothing stops it going below zero.
		return --secondsLeft;
	}
	
	private synchronized void setSecondsLeft(int secondsLeft) {
		this.secondsLeft = secondsLeft;
	}
	
	public void stop() {
		Plog.v("SecondTimer", "stopTimer");
		if (timer != null) {
			// A cancelled Timer accepts no further schedules, so start on this instance afterwards
			// throws IllegalStateException.
			timer.cancel();
			timer.purge();
		}
	}

	public void start(int timerLeft) {
		Plog.v("SecondTimer", "startTimer scheduleTimeOutTimer:" + timerLeft);
		setSecondsLeft(timerLeft);
		// First run comes one second after start, then every second; a TimerTask can be scheduled
		// only once, so a second start throws, and restart is the way to reset.
		timer.schedule(task, 1000, 1000);

	}

	public void restart(int timerLeft) {
		Plog.v("SecondTimer", "reStartTimer" + timerLeft);
		// Only the count changes; the schedule already running keeps ticking.
		setSecondsLeft(timerLeft);
	}	
}
