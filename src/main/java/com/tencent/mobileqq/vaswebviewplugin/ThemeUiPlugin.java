package com.tencent.mobileqq.vaswebviewplugin;

import mqq.app.AppRuntime;

/**
 * The theme page's web plug-in: it keeps the account whose theme is being set. Signing out
 * (destroy) forgets it, so the next account starts with no theme under way.
 */
public class ThemeUiPlugin
{
	private static volatile String themeUin;

	public static void setThemeAccount(String uin)
	{
		themeUin = uin;
	}

	public static String getThemeAccount()
	{
		return themeUin;
	}

	public static void destroy(AppRuntime app)
	{
		themeUin = null;
	}
}
