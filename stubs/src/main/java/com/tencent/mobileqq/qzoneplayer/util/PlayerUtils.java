package com.tencent.mobileqq.qzoneplayer.util;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Stand-in for the feed video player's (qzoneplayer, the app maker's player library, which no
 * registry serves) utilities: the members the app calls.
 */
public final class PlayerUtils {
	private static final Handler sUiHandler = new Handler(Looper.getMainLooper());

	private PlayerUtils() {
	}

	/** Logs msg at the platform log's priority (2 verbose ... 6 error). */
	public static void log(int priority, String tag, String msg) {
		Log.println(priority, tag, msg);
	}

	public static void runOnUiThread(Runnable r) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			r.run();
		} else {
			sUiHandler.post(r);
		}
	}

	/** The throwable with its stack, as one printable string. */
	public static String getPrintableStackTrace(Throwable t) {
		if (t == null) {
			return "";
		}
		StringWriter out = new StringWriter();
		t.printStackTrace(new PrintWriter(out));
		return out.toString();
	}
}
