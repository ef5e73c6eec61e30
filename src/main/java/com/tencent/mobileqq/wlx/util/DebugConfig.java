package com.tencent.mobileqq.wlx.util;

import com.tencent.common.config.AppSetting;

/** The host version that the plug-in's reports carry. */
public class DebugConfig {
	public static final String qqVersion = AppSetting.reportVersionName;
}
