/*
 * Static, process-wide settings: a feed polling interval starting at 1000 and a reporting flag,
 * both changeable through setters, plus display size and density taken from the system resources.
 */
package com.syteria.app;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * 基本配置项
 * 在类中缓存。
 */
public class BaseConfig {

	// 轮询的刷新时间
	private static int mAppFeedTime = 1000;

	// 无或有APP轮询进行上报的标识
	private static boolean isAppFeedReport = true;

	/** The display's size in pixels, read once when the class loads. */
	public static int screenWidth = metrics().widthPixels;
	public static int screenHeight = metrics().heightPixels;

	private static DisplayMetrics metrics() {
		return Resources.getSystem().getDisplayMetrics();
	}

	public static float getDensity() {
		// Fetched on each call, unlike the width and height fields.
		return metrics().density;
	}

	public static int getScreenWidth() {
		return screenWidth;
	}

	public static void setAppFeedTime(int time) {
		// Zero or negative input is ignored, so setAppFeedTime(0) keeps the current value.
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
