/*
 * Static helpers: one wraps request parameters in a SendRequestTask handed to ThreadManager.a, the
 * other renders plugin ids and open flags as a compact log string.
 */
package com.tencent.mobileqq.activity.leba;

import com.tencent.mobileqq.activity.leba.data.PluginInfo;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.app.ThreadManager;

import java.util.List;

import unnamed.SendRequestTask;

/**
 * 工具类
 */
public class LebaNewUtil {
	/**
	 * 在后台线程发送请求
	 */
	public static void postRequest(QQAppInterface app, String url, String uin, String feedId, String version, String json) {
		ThreadManager.a(new SendRequestTask(app, url, uin, feedId, version, json), 5, null, false);
	}

	public static String toDebugString(List<PluginInfo> pluginInfos) {
		// A null list gives "null" and an empty list "". Plugins 489 (open 1) and 769 (open 0)
		// give "[489:1][769:0]".
		if (null == pluginInfos) {
			return "null";
		}
		StringBuilder builder = new StringBuilder();
		for (PluginInfo pluginInfo : pluginInfos) {
			builder.append("[").append(pluginInfo.pluginId).append(":").append(pluginInfo.openFlag).append("]");
		}
		return builder.toString();
	}
}
