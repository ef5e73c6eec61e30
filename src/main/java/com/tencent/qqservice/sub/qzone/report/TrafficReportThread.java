package com.tencent.qqservice.sub.qzone.report;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * The one background thread that counts and reports traffic, started on the first post, so that
 * the counting of QZoneTrafficService runs in order without locks.
 */
public final class TrafficReportThread {
	private static Handler handler;

	private TrafficReportThread() {
	}

	public static synchronized void post(Runnable r) {
		if (handler == null) {
			HandlerThread thread = new HandlerThread("TrafficReportThread");
			thread.start();
			handler = new Handler(thread.getLooper());
		}
		handler.post(r);
	}
}
