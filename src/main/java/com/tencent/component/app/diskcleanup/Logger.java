package com.tencent.component.app.diskcleanup;

import com.tencent.qphone.base.util.QLog;

/**
 * Disk cleanup's log: writes through the app's log.
 */
public class Logger {

	public static void i(String tag, String msg) {
		QLog.i(tag, QLog.USR, msg);
	}
}
