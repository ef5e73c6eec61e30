package com.tencent.mobileqq.utils;

import android.app.Activity;
import android.content.Intent;

import com.tencent.mobileqq.pluginsdk.PluginProxyActivity;

/**
 * Opens the screens of the plug-in apps: the intent goes to PluginProxyActivity, naming the
 * plug-in and the screen to open in it.
 */
public class ActivityLauncher
{
	/**
	 * Opens the plug-in screen launchActivity of plug-in pluginApk for a result. Every plug-in is
	 * built into this app, so there is nothing to load and the loading text and splash dialog
	 * (shown while a plug-in loads) are not needed.
	 */
	public static void launchPluingActivityForResult(String loadingText, Class<?> splashDialog, int theme, Activity activity, String uin, String pluginName, String pluginApk, String launchActivity, Intent intent, int requestCode)
	{
		launchActivityForResult(activity, uin, pluginName, pluginApk, launchActivity, intent, requestCode);
	}

	/** Opens the screen className of plug-in pluginApk for the account uin, for a result. */
	public static void launchActivityForResult(Activity activity, String uin, String pluginName, String pluginApk, String className, Intent intent, int requestCode)
	{
		Intent proxy = intent != null ? new Intent(intent) : new Intent();
		proxy.setClass(activity, PluginProxyActivity.class);
		proxy.putExtra(PluginProxyActivity.PARAM_PLUGIN_NAME, pluginName);
		proxy.putExtra(PluginProxyActivity.PARAM_PLUGIN_LOCATION, pluginApk);
		proxy.putExtra(PluginProxyActivity.PARAM_LAUNCH_ACTIVITY, className);
		if (uin != null) {
			proxy.putExtra("uin", uin);
		}
		activity.startActivityForResult(proxy, requestCode);
	}
}
