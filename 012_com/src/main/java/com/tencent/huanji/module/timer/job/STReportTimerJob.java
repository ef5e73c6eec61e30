/*
 * Job whose period comes from settings and which requests a scheduled report only if the started
 * flag is false when it runs. Like the install repair job, start skips the shared timer and sets a
 * repeating elapsed-realtime broadcast alarm aligned to the next whole period.
 */
package com.tencent.huanji.module.timer.job;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.tencent.huanji.QHuanjiAppInterface;
import com.tencent.huanji.Settings;
import com.tencent.huanji.module.timer.SimpleBaseScheduleJob;
import com.tencent.huanji.st.LoggerCenter;

import mqq.app.MobileQQ;

/**
 * 定时上报
 * 
 */
public class STReportTimerJob extends SimpleBaseScheduleJob {
	
	public static final long serialVersionUID = 1L;
	public static STReportTimerJob _instance = null;
	/**
	 * When true at the next run, work skips the report; work always clears it, so one true value
	 * suppresses one run.
	 */
	public static boolean mUnionRequestTimerJobStarted;
	
	public synchronized static STReportTimerJob getInstance() {
		if (_instance == null) {
			_instance = new STReportTimerJob();
		}
		return _instance;
	}
	
	@Override
	public int getPeriod() {
		return Settings.getInstance().getStReportInterval();
	}

	@Override
	public void work() {
		boolean isTimeOut = !mUnionRequestTimerJobStarted;
		if (isTimeOut) {
			LoggerCenter.getInstance().scheduleReport(true);
		}
		mUnionRequestTimerJobStarted = false;
	}

	@Override
	public void start() {
		Intent intent = new Intent("com.tencent.huanji.action.SCHEDULE_JOB");
		intent.putExtra("com.tencent.huanji.key.SCHEDULE_JOB", getClass().getName());
		QHuanjiAppInterface.getInstance();
		PendingIntent pi = PendingIntent.getBroadcast(MobileQQ.getContext(), getId(), intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		int interval = getPeriod() * 1000;
		// 对齐到下一个整周期
		long jitter = interval;
		// With a period of zero or less, no alignment happens and jitter keeps the interval value,
		// so the first trigger is that offset from now.
		if (interval > 0) {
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
