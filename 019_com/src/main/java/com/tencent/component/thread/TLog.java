package com.tencent.component.thread;

import android.util.Log;

/** The thread pools' log: warnings on jobs that wait or run too long, and queue faults. */
public final class TLog {
	/** Whether the pools time their workers (beforeExecute/afterExecute). */
	public static boolean isDebug = false;

	private TLog() {
	}

	public static void w(String tag, String msg) {
		Log.w(tag, msg);
	}

	public static void e(String tag, String msg, Throwable t) {
		Log.e(tag, msg, t);
	}
}
