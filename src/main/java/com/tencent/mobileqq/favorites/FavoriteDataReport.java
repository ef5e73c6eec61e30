package com.tencent.mobileqq.favorites;

import com.tencent.qphone.base.util.QLog;

import java.util.HashMap;

import mqq.app.AppRuntime;

/**
 * The favorites' statistics: request counts by result and the network flow they use. There is no
 * statistics server to send them to, so they go to the log.
 */
public class FavoriteDataReport
{
	private static final String TAG = "FavoriteDataReport";

	/** Counts one event under key. */
	public static void add(AppRuntime app, String key)
	{
		QLog.d(TAG, QLog.CLR, "count " + key);
	}

	/** Counts size bytes sent (upload true) or received over the network. */
	public static void addFlowCount(AppRuntime app, boolean upload, long size)
	{
		QLog.d(TAG, QLog.CLR, (upload ? "flow up " : "flow down ") + size);
	}

	/** The key of a network request count: its name, then its result and the kind of favorite when known. */
	public static String GetNetReqStatisticKey(String name, String result, int type)
	{
		StringBuilder sb = new StringBuilder(name);
		if (result != null && result.length() > 0) {
			sb.append('_').append(result);
		}
		if (type != 0) {
			sb.append('_').append(type);
		}
		return sb.toString();
	}

	/** The result part of a key: the request's result code 0 is a success. */
	public static String toActionResult(int resultCode)
	{
		return resultCode == 0 ? "succ" : "fail";
	}

	/** The kind part of a key, as the favorite's type number. */
	public static int toActionFromType(int type)
	{
		return type;
	}

	public static String toActionDesFromType(int type)
	{
		return "type" + type;
	}

	/** The fields of one event: its action, result and the server's detail code and text. */
	public static HashMap<String, String> buildReportHashMap(String action, int result, long detailCode, String detailStr)
	{
		return buildReportHashMap(action, "", result, detailCode, detailStr);
	}

	public static HashMap<String, String> buildReportHashMap(String action, String actionDes, int result, long detailCode, String detailStr)
	{
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("action", action);
		if (actionDes != null && actionDes.length() > 0) {
			map.put("actionDes", actionDes);
		}
		map.put("result", String.valueOf(result));
		map.put("detailCode", String.valueOf(detailCode));
		map.put("detailStr", detailStr != null ? detailStr : "");
		return map;
	}
}
