package com.tencent.mobileqq.app;

/**
 * Settings fixed when the app is built. FACTORY_NAME is the name of the phone maker that a
 * pre-installed build is made for; this build is made for no maker, so it is empty and the help
 * page shows as it stands.
 */
public class ConfigInfo {
	public static final String FACTORY_NAME = "";
	/** Whether the settings screen offers the QQ tips push row (QQSettingActivity). */
	public static final boolean CONF_QQTIPS_PUSH = true;
}
