package com.tencent.qzone.config;

/**
 * 基本配置项
 * 在类中缓存。
 */
public class BaseConfig {

	// 轮询的刷新时间
	private static int mAppFeedTime = 1000;

	// 无或有APP轮询进行上报的标识
	private static boolean isAppFeedReport = true;

	/**
	 * Non-positive values are ignored, so the refresh time always stays positive (1000 by
	 * default).
	 */
	public static void setAppFeedTime(int time) {
		if (time > 0) {
			BaseConfig.mAppFeedTime = time;
		}
	}

	public static int getAppFeedTime() {
		return mAppFeedTime;
	}

	public static boolean isAppFeedReport() {
		return isAppFeedReport;
	}

	public static void setAppFeedReport(boolean isReport) {
		BaseConfig.isAppFeedReport = isReport;
	}

}
