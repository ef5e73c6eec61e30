/*
 * Runs once a second: while the count is positive it subtracts one, otherwise it calls
 * onTimeOut(0) on every run, so start(2) first times out on the third run.
 */
package com.tencent.belnonor.sdk.libs.netengine.timer;

import com.tencent.belnonor.sdk.utils.log.Plog;

import java.util.TimerTask;

/**
 * 每一秒减1，执行一次。
 */
class SecondTimerTask extends TimerTask {
	final SecondTimer timer;

	SecondTimerTask(SecondTimer timer) {
		this.timer = timer;
	}

	@Override
	public void run() {
		if (timer.getSecondsLeft() <= 0) {
			Plog.v("SecondTimer", "SecondTimer time out stop");
			timer.listener.onTimeOut(0);
		} else {
			timer.tickSecond();
		}
	}
}
