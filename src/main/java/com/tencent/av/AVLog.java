package com.tencent.av;

import com.tencent.qphone.base.util.QLog;

/** The video chat's log: its lines go to QLog under the caller's tag. */
public class AVLog {
	public static void d(String tag, String msg) {
		QLog.d(tag, QLog.DEV, msg);
	}

	public static void info(String tag, String msg) {
		QLog.i(tag, QLog.CLR, msg);
	}

	public static void warn(String tag, String msg) {
		QLog.w(tag, QLog.CLR, msg);
	}

	public static void e(String tag, String msg) {
		QLog.e(tag, QLog.CLR, msg);
	}
}
