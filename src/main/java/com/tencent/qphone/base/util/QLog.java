package com.tencent.qphone.base.util;

import android.os.Environment;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * The app's log. A message goes to android.util.Log when its level is within the report level:
 * USR (1) always, CLR (2) in color builds, DEV (4) only in develop builds.
 */
public class QLog {
	public static final int USR = 1;
	public static final int CLR = 2;
	public static final int DEV = 4;

	private static int UIN_REPORTLOG_LEVEL = CLR;

	public static void setUIN_REPORTLOG_LEVEL(int level) {
		UIN_REPORTLOG_LEVEL = level;
	}

	public static boolean isColorLevel() {
		return UIN_REPORTLOG_LEVEL >= CLR;
	}

	public static boolean isDevelopLevel() {
		return UIN_REPORTLOG_LEVEL >= DEV;
	}

	private static boolean shown(int level) {
		return level <= UIN_REPORTLOG_LEVEL;
	}

	/** The short form: logs at CLR level. */
	public static void d(String tag, String msg) {
		d(tag, CLR, msg, null);
	}

	public static void d(String tag, String msg, Throwable tr) {
		d(tag, CLR, msg, tr);
	}

	public static void v(String tag, String msg) {
		v(tag, CLR, msg, null);
	}

	public static void v(String tag, String msg, Throwable tr) {
		v(tag, CLR, msg, tr);
	}

	public static void w(String tag, String msg) {
		w(tag, CLR, msg, null);
	}

	public static void w(String tag, String msg, Throwable tr) {
		w(tag, CLR, msg, tr);
	}

	public static void i(String tag, String msg) {
		i(tag, CLR, msg, null);
	}

	public static void i(String tag, String msg, Throwable tr) {
		i(tag, CLR, msg, tr);
	}

	/** An error of the old screens, which name no tag. */
	public static void e(String msg) {
		e("QLog", msg);
	}

	/** The old screens' debug, verbose and warning lines, which name no tag either. */
	public static void d(String msg) {
		d("QLog", msg);
	}

	public static void v(String msg) {
		v("QLog", msg);
	}

	public static void w(String msg) {
		w("QLog", msg);
	}

	public static void e(String tag, String msg) {
		e(tag, CLR, msg, null);
	}

	public static void e(String tag, String msg, Throwable tr) {
		e(tag, CLR, msg, tr);
	}

	public static void d(String tag, int level, String msg) {
		d(tag, level, msg, null);
	}

	public static void d(String tag, int level, String msg, Throwable tr) {
		if (shown(level))
			Log.d(tag, String.valueOf(msg), tr);
	}

	/** Logs the pieces joined into one line (each with String.valueOf). */
	public static void d(String tag, int level, Object... msgs) {
		if (shown(level)) {
			StringBuilder sb = new StringBuilder();
			if (msgs != null)
				for (Object m : msgs)
					sb.append(m);
			Log.d(tag, sb.toString());
		}
	}

	public static void i(String tag, int level, String msg) {
		i(tag, level, msg, null);
	}

	public static void i(String tag, int level, String msg, Throwable tr) {
		if (shown(level))
			Log.i(tag, String.valueOf(msg), tr);
	}

	public static void v(String tag, int level, String msg) {
		v(tag, level, msg, null);
	}

	public static void v(String tag, int level, String msg, Throwable tr) {
		if (shown(level))
			Log.v(tag, String.valueOf(msg), tr);
	}

	public static void w(String tag, int level, String msg) {
		w(tag, level, msg, null);
	}

	public static void w(String tag, int level, String msg, Throwable tr) {
		if (shown(level))
			Log.w(tag, String.valueOf(msg), tr);
	}

	public static void e(String tag, int level, String msg) {
		e(tag, level, msg, null);
	}

	public static void e(String tag, int level, String msg, Throwable tr) {
		if (shown(level))
			Log.e(tag, String.valueOf(msg), tr);
	}

	/** Logs the pieces joined into one line (each with String.valueOf). */
	public static void e(String tag, int level, Object... msgs) {
		e(tag, level, (Throwable) null, msgs);
	}

	/** Logs tr with the pieces joined into one line. */
	public static void e(String tag, int level, Throwable tr, Object... msgs) {
		if (shown(level)) {
			StringBuilder sb = new StringBuilder();
			if (msgs != null)
				for (Object m : msgs)
					sb.append(m);
			Log.e(tag, sb.toString(), tr);
		}
	}

	public static String getStackTraceString(Throwable tr) {
		return Log.getStackTraceString(tr);
	}
	private static boolean logToFile;

	/** Whether the log also goes to files under getLogPath() (kept as a setting; Log only here). */
	public static void setLogToFile(boolean toFile) {
		logToFile = toFile;
	}

	public static boolean isLogToFile() {
		return logToFile;
	}

	/** Whether this is a develop build: the report level reaches DEV. */
	public static boolean isDebugVersion() {
		return isDevelopLevel();
	}

	/** The folder of the log files. */
	public static String getLogPath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath() + "/tencent/msflogs/com/tencent/mobileqq/";
	}

	/** The hour stamp in log file names. */
	public static SimpleDateFormat getLogFileFormatter() {
		return new SimpleDateFormat("yy.MM.dd.HH", Locale.US);
	}

	/** Asks for this process's log to be uploaded; no upload goes out here, it is logged. */
	public static void doReportLogSelf(int appId, String reason, String extra) {
		Log.i("QLog", "report log requested: appId=" + appId + " reason=" + reason + " " + extra);
	}

	public static void syncReportLogSelf(int appId, String fileName, String reason, String extra) {
		Log.i("QLog", "report log requested: appId=" + appId + " file=" + fileName + " reason=" + reason + " " + extra);
	}
	/** A log file to upload. */
	public static class LogFile extends java.io.File {
		public LogFile(String path) {
			super(path);
		}
	}
}
