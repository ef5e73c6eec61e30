package com.tencent.biz.qqstory.support.logging;

import com.tencent.qphone.base.util.QLog;

/** The story feature's log: messages go to QLog, debug ones formatted with their arguments. */
public class SLog {
	public static void error(String tag, String msg) {
		QLog.e(tag, QLog.CLR, msg);
	}

	public static void error(String tag, String msg, Throwable tr) {
		QLog.e(tag, QLog.CLR, msg, tr);
	}

	/** msg is a format (String.format) of args. */
	public static void debug(String tag, String msg, Object... args) {
		if (QLog.isColorLevel())
			QLog.d(tag, QLog.CLR, args == null || args.length == 0 ? msg : String.format(msg, args));
	}

	public static void log(String tag, String msg) {
		if (QLog.isColorLevel())
			QLog.i(tag, QLog.CLR, msg);
	}

	public static void i(String tag, String msg) {
		log(tag, msg);
	}

	/** msg is a format (String.format) of args. */
	public static void logFormat(String tag, String msg, Object... args) {
		log(tag, args == null || args.length == 0 ? msg : String.format(msg, args));
	}

	public static void e(String tag, String msg) {
		error(tag, msg);
	}

	/** msg is a format (String.format) of args. */
	public static void warn(String tag, String msg, Object... args) {
		QLog.w(tag, args == null || args.length == 0 ? msg : String.format(msg, args));
	}

	public static void info(String tag, String msg) {
		log(tag, msg);
	}

	/** msg is a format (String.format) of args. */
	public static void infoFormat(String tag, String msg, Object... args) {
		logFormat(tag, msg, args);
	}

	public static void verbose(String tag, String msg) {
		debug(tag, msg);
	}
}
