/*
 * Job that sends the install log report every 180 seconds. Its start replaces the base behaviour:
 * rather than working now and using the shared timer, it registers a broadcast carrying its class
 * name as a repeating elapsed-realtime alarm.
 */
package com.tencent.huanji.module.timer.job;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.tencent.huanji.QHuanjiAppInterface;
import com.tencent.huanji.module.timer.SimpleBaseScheduleJob;
import com.tencent.huanji.st.LoggerCenter;

import mqq.app.MobileQQ;

/**
 * 定时上报安装补偿
 * 
 */
public class STInstallRepairReportTimerJob extends SimpleBaseScheduleJob {
	
	public static final long serialVersionUID = 1L;
	public static STInstallRepairReportTimerJob _instance = null;
	
	/**
	 * Lazily built singleton; synchronization stops two threads from each creating an instance.
	 */
	public synchronized static STInstallRepairReportTimerJob getInstance() {
		if (_instance == null) {
			_instance = new STInstallRepairReportTimerJob();
		}
		return _instance;
	}
	
	@Override
	public int getPeriod() {
		return 180;
	}

	@Override
	public void work() {
		LoggerCenter.getInstance().reportInstallLog();
	}

	@Override
	public void start() {
		Intent intent = new Intent("com.tencent.huanji.action.SCHEDULE_JOB");
		intent.putExtra("com.tencent.huanji.key.SCHEDULE_JOB", getClass().getName());
		QHuanjiAppInterface.getInstance();
		// The id as request code plus FLAG_UPDATE_CURRENT makes a repeat start reuse one
		// PendingIntent, so the alarm is replaced rather than added.
		PendingIntent pi = PendingIntent.getBroadcast(MobileQQ.getContext(), getId(), intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		int interval = getPeriod() * 1000;
		// 对齐到下一个整周期
		long jitter = interval;
		if (interval > 0) {
	        // Example: elapsed 400000 ms with interval 180000 leaves 40000, so the first alarm
	        // waits 140000 ms and lands on 540000.
	        jitter = SystemClock.elapsedRealtime() % interval;
	        jitter = interval - jitter;
	    }
		QHuanjiAppInterface.getInstance();
		AlarmManager am = (AlarmManager) MobileQQ.getContext().getSystemService(
				Context.ALARM_SERVICE);
        jitter = jitter + SystemClock.elapsedRealtime();
        try {
        	am.setRepeating(AlarmManager.ELAPSED_REALTIME, jitter, interval, pi);
        } catch (Throwable t) {
        }
	}
	
}
