package com.tencent.mobileqq.statistics;

import android.content.Context;

import java.util.HashMap;

/**
 * Reports on plug-ins started from the app. Its class name is also passed to a plug-in as its
 * "clsUploader".
 */
public class PluginStatisticsCollector {
	/** Reports that installing a plug-in failed, with the plug-in's name and the installer's error. */
	public static void uploadInstallationFailure(Context context, String account, String pluginName, String error) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("plugin", pluginName == null ? "" : pluginName);
		params.put("error", error == null ? "" : error);
		StatisticCollector.getInstance(context).reportEvent(account, "PluginInstallFailure", false, 0L, 0L, params, null);
	}
}
