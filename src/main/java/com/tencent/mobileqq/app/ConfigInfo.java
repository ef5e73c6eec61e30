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
	/** ContactActivity: whether its plug-in tab offers people nearby (LBS) and people you may know (MBF). */
	public static final boolean CONF_LBS = true;
	public static final boolean CONF_MBF = true;
	/** ContactActivity: whether it asks the ad server for QQ SSO tips at start; no such server is reached. */
	public static final boolean CONF_QQSSO_TIPS = false;
	/** Whether shaking takes a screenshot (BaseActivity's shake listener); exit unregisters it. */
	public static final boolean CONF_SCRN_SHOT = false;
}
