/*
 * Parses strings to int or long without throwing: each failure is logged and reported as 0.
 */
package com.syteria.commoncode.module.livevideo.util;

import com.syteria.adapter.livevideo.FLog;

public class SafeUtil {
	
	/**
	 * Exceptions from FLog are swallowed here, so a logging failure can never escape a conversion.
	 */
	private static final void log(String msg) {
		try {
			FLog.i("SafeUtil", msg);
		} catch (Exception e) {
		}
	}
	
	public static int toInt(String value) {
		int val = 0;
		try {
			// A null value makes parseInt throw NumberFormatException, so it is logged like any
			// bad text. The result 0 cannot be told apart from a real "0".
			val = Integer.parseInt(value);
		} catch (NumberFormatException e) {
			log("toInt convert error:"+value);
		} catch (Exception ex) {
			log("toInt convert error:" + ex.getMessage());
		}
		return val;
	}

	public static long toLong(String value) {
		long val = 0;
		try {
			// This follows the same rules as toInt: null, empty or out-of-range text gives 0 after
			// a log line.
			val = Long.parseLong(value);
		} catch (NumberFormatException e) {
			log("toLong convert error:"+value);
		} catch (Exception ex) {
			log("toLong convert error:" + ex.getMessage());
		}
		return val;
	}
}
