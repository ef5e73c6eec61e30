package com.tencent.huanji.st;

public class STGlobal
{

	public static String guid;
	public static String imei;
	/**
	 * Starts at -100 because the static block leaves it untouched.
	 */
	public static int logLevel = -100;
	public static byte logType;
	public static String qua;
	public static long startTime;
	/** The push message that opened the app, stamped on the user actions that follow it. */
	public static long pushId;
	/** How the app was started, stamped on every user action. */
	public static String createVia = "";

	static
	{
	
		guid = "";
		qua = "";
		imei = "";
		logType = 6;
	}
}
