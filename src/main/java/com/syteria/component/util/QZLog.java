/*
 * Static wrappers that pass each call straight on to QLog, with the same tag, level, message and
 * Throwable. The Object... overloads first build one message with join. The Throwable-only w and e
 * log under the fixed tag "QZLog".
 */
package com.syteria.component.util;

import com.tencent.qphone.base.util.QLog;

/**
 * The zone module's log. It writes through the app's log (QLog) and keeps its levels:
 * a message with a level (1 user, 2 color, 4 develop) goes out only when that level is on.
 * A list of objects is joined into one message; a Throwable in it is written with its stack.
 */
public class QZLog {
	/**
	 * These are QLog's own level values, so a level passed to any method here means the same thing
	 * to QLog.
	 */
	public static final int USR = QLog.USR;
	public static final int CLR = QLog.CLR;
	public static final int DEV = QLog.DEV;

	public static boolean isColorLevel() {
		return QLog.isColorLevel();
	}

	public static boolean isDevelopLevel() {
		return QLog.isDevelopLevel();
	}

	/**
	 * This gives the same answer as isColorLevel, so logging counts as on exactly when the color
	 * level is on.
	 */
	public static boolean isLogEnabled() {
		return QLog.isColorLevel();
	}

	/**
	 * This is also isColorLevel, so it never differs from isLogEnabled.
	 */
	public static boolean isLogcatEnabled() {
		return QLog.isColorLevel();
	}

	public static String getStackTraceString(Throwable tr) {
		return QLog.getStackTraceString(tr);
	}

	public static void v(String tag, String msg) {
		QLog.v(tag, msg);
	}

	public static void d(String tag, String msg) {
		QLog.d(tag, msg);
	}

	public static void d(String tag, String msg, Throwable tr) {
		QLog.d(tag, msg, tr);
	}

	public static void d(String tag, int level, String msg) {
		QLog.d(tag, level, msg);
	}

	public static void d(String tag, int level, String msg, Throwable tr) {
		QLog.d(tag, level, msg, tr);
	}

	/**
	 * With a single String after the level, Java picks the String overload above instead. The join
	 * runs on every call, before QLog sees the level; for example, d(TAG, 2, "got ", 3, " items")
	 * logs "got 3 items".
	 */
	public static void d(String tag, int level, Object... parts) {
		QLog.d(tag, level, join(parts));
	}

	public static void i(String tag, String msg) {
		QLog.i(tag, msg);
	}

	public static void i(String tag, String msg, Throwable tr) {
		QLog.i(tag, msg, tr);
	}

	public static void i(String tag, int level, String msg) {
		QLog.i(tag, level, msg);
	}

	public static void i(String tag, int level, String msg, Throwable tr) {
		QLog.i(tag, level, msg, tr);
	}

	public static void i(String tag, int level, Object... parts) {
		QLog.i(tag, level, join(parts));
	}

	/**
	 * A null tr logs the message "null", so toString is never called on null.
	 */
	public static void w(Throwable tr) {
		QLog.w("QZLog", tr == null ? "null" : tr.toString(), tr);
	}

	public static void w(String tag, String msg) {
		QLog.w(tag, msg);
	}

	public static void w(String tag, String msg, Throwable tr) {
		QLog.w(tag, msg, tr);
	}

	public static void w(String tag, int level, String msg) {
		QLog.w(tag, level, msg);
	}

	public static void w(String tag, int level, String msg, Throwable tr) {
		QLog.w(tag, level, msg, tr);
	}

	public static void w(String tag, int level, Object... parts) {
		QLog.w(tag, level, join(parts));
	}

	public static void e(Throwable tr) {
		QLog.e("QZLog", tr == null ? "null" : tr.toString(), tr);
	}

	public static void e(String tag, String msg) {
		QLog.e(tag, msg);
	}

	public static void e(String tag, String msg, Throwable tr) {
		QLog.e(tag, msg, tr);
	}

	public static void e(String tag, int level, String msg) {
		QLog.e(tag, level, msg);
	}

	public static void e(String tag, int level, String msg, Throwable tr) {
		QLog.e(tag, level, msg, tr);
	}

	public static void e(String tag, int level, Object... parts) {
		QLog.e(tag, level, join(parts));
	}

	/**
	 * Parts are appended with no separator. A null array gives "null", and StringBuilder writes a
	 * null element as "null".
	 */
	private static String join(Object[] parts) {
		if (parts == null) {
			return "null";
		}
		StringBuilder sb = new StringBuilder();
		for (Object part : parts) {
			// The stack string is used instead of toString, so the whole trace lands in the
			// message.
			if (part instanceof Throwable) {
				sb.append(getStackTraceString((Throwable) part));
			} else {
				sb.append(part);
			}
		}
		return sb.toString();
	}
}
