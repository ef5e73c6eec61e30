/*
 * Logging entry points whose bodies are empty or forward to the empty logInfo, so none of them
 * produces output.
 */
package com.gardatec.android.qqplugin.util;

import android.text.format.DateFormat;

import java.util.Date;

public class DebugLog {

	// 0表示完全不写log
	public static int printLevel = 0;
	public static int logLevel = 0;

	private static String todayDate = DateFormat.format("yyyy-MM-dd", new Date()).toString();
	
	public static void logInfo(String TAG, Object... arg) {
	}
	
	public static void logWarn(String TAG, Object... arg) {
	}

	public static void log(String TAG, Object... arg) {
		logInfo(TAG, arg);
	}

	public static void print(String TAG, Object... arg) {
		logInfo(TAG, arg);
	}

	public static void debug(String TAG, Object... arg) {
		logInfo(TAG, arg);
	}
	
	public static void logDebug(String TAG, String tag, Object... arg) {
		logInfo(TAG, arg);
		// printLevel starts at 0, so this line is built only after code raises it to 2 or more,
		// and writeLine then discards it.
		if (DebugLog.printLevel >= 2) {
			StringBuffer sb = new StringBuffer();
			//先写入时间戳
			sb.append(DateFormat.format("yyyy-MM-dd hh:mm:ss", new Date()));
			sb.append("    ");
			sb.append("D:");
			sb.append(tag);
			sb.append(":");
			for(Object str : arg){
				sb.append(str);
			}
			writeLine(sb.toString());
		}
	}

	private static void writeLine(String text) {

	}
}
