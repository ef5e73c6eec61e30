package com.tencent.mobileqq.activity;

import android.os.SystemClock;

import com.tencent.qphone.base.util.QLog;

import java.util.TimerTask;

/**
 * The performance screen's monitor: it runs every 10 ms while the transaction workers run and
 * logs each tick that came much later than planned, that is, while the workers held things up.
 */
public class MonitorTimerTask extends TimerTask {
	private static final String TAG = "PerformanceTest";
	final PerformanceTestActivity activity;
	long lastRun;
	public long longestGap;

	public MonitorTimerTask(PerformanceTestActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		long now = SystemClock.uptimeMillis();
		if (lastRun != 0 && now - lastRun > longestGap) {
			longestGap = now - lastRun;
			if (longestGap > 100)
				QLog.d(TAG, QLog.CLR, "monitor stalled " + longestGap + " ms");
		}
		lastRun = now;
	}
}
