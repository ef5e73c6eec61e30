package com.tencent.mobileqq.wlx.util;

/** The plug-in's build settings. */
public class DebugConfig2 {
	/** The plug-in's version, sent with each request. */
	public static final String appVersion = "1.0";
	/** Whether caught errors go to the crash reporter. */
	public static boolean enableCrashReport = false;
}
