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

	static
	{
	
		guid = "";
		qua = "";
		imei = "";
		logType = 6;
	}
}
