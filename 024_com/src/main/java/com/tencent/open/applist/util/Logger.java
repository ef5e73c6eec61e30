/*
 * Logging facade whose methods all have empty bodies, so calls produce no output.
 */
package com.tencent.open.applist.util;

public class Logger {

	public static final String Benson = "Ravel";

	public static void error(String tag, String msg, Throwable ex) {
	}

	public static void error(String tag, String msg) {
	}

	public static void debug(String tag, String msg) {
	}
}
