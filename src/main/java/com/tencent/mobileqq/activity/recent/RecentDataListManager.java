package com.tencent.mobileqq.activity.recent;

import java.util.HashMap;
import java.util.Map;

/**
 * The shared cache of recent list rows, keyed by "uin-type", so the conversation list and the
 * search results build each row once.
 */
public class RecentDataListManager
{
	private static RecentDataListManager instance;

	private final Map<String, RecentBaseData> dataMap = new HashMap<String, RecentBaseData>();

	public static synchronized RecentDataListManager getInstance()
	{
		if (instance == null) {
			instance = new RecentDataListManager();
		}
		return instance;
	}

	public static String makeKey(String uin, int type)
	{
		return uin + "-" + type;
	}

	public static String getKey(String uin, int type)
	{
		return makeKey(uin, type);
	}

	public synchronized RecentBaseData getData(String key)
	{
		return this.dataMap.get(key);
	}

	public RecentBaseData getRecentData(String key)
	{
		return getData(key);
	}

	public synchronized void putData(RecentBaseData data, String key)
	{
		this.dataMap.put(key, data);
	}
}
