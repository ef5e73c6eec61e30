/*
 * Holds three shared static values: two longs starting at zero and a null String.
 */
package com.tencent.qqlive.mediaplayer.config;

public class ReportConfig {
	public static long reportTimeStamp = 0;
	public static long reportInterval = 0;
	public static String reportTag = null;

	public ReportConfig() {
	}
}
