/*
 * Reads an optional developer configuration from the app's own sub-directory and, only while that
 * file marks the build as DEV and carries a time under 24 hours old, serves server, channel and
 * version overrides from a second settings file. getInstance makes the one instance and loads
 * dev_config.aid once; isDevEnabled gates each override getter, and each getter fills the static
 * assistantSettings map from assistant_setting.ini on first use. A stored "-1" means no override,
 * and the getters then return -1 or an empty string.
 */
package com.tencent.huanji;

import android.text.TextUtils;

import com.tencent.huanji.utils.FileUtil;
import com.tencent.huanji.utils.TextUtil;
import com.tencent.huanji.utils.XLog;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class DevSettings {
	public static DevSettings instance;
	/**
	 * Stays empty unless the file's APP_STATUS is exactly "DEV", so it only ever holds "" or
	 * "DEV".
	 */
	public String appStatus = "";
	/**
	 * Epoch milliseconds from the file's time key; it stays 0 when the key is absent, "NA" or
	 * empty, and isConfigFresh then fails.
	 */
	public long configTime;
	/**
	 * Static, so every instance shares one copy of the settings.
	 */
	public static HashMap assistantSettings = new HashMap();

	/**
	 * Synchronized so two first callers cannot both create an instance and load the file twice.
	 */
	public static synchronized DevSettings getInstance() {
		if (instance == null) {
			instance = new DevSettings();
			instance.loadDevConfig(); 
		}
		return instance;
	}
	
	/**
	 * 读取dev config 配置文件
	 */
	public void loadDevConfig() {
		Map map = FileUtil.readKeyValueMap(FileUtil.getHuanjiSubDir(null)
				+ File.separator + "dev_config.aid");
		XLog.d("Config", "************* init devConfig" + map);

		if (map.containsKey("APP_STATUS")) {
			String status = (String) map.get("APP_STATUS");
			if (isDevStatus(status)) {
				appStatus = status;

				// The time is read only for a DEV status, so a non-DEV file leaves configTime at
				// 0.
				if (map.containsKey("time")) {
					String timeStr = (String) map.get("time");
					if (!TextUtils.isEmpty(timeStr) && !timeStr.equals("NA")) {
						long app_time = TextUtil.parseLong(timeStr.trim());
						configTime = app_time;
					}
				}
			}
		}
	}
	
	public boolean isDevStatus(String status) {
		return (!TextUtils.isEmpty(status) && status.equals("DEV"));
	}

	/**
	 * 判断当前的配置文件是否是24小时之内的
	 */
	public boolean isConfigFresh() {
		long now = System.currentTimeMillis();
		long delta = now - configTime;
		// Example: a time written two hours ago gives delta 7,200,000, below 86,400,000, so it is
		// fresh; a time in the future gives a negative delta and counts as stale.
		if (delta > 0 && delta < 24 * 3600 * 1000) {
			return true;
		} else {
			return false;
		}
	}
	
	public int getConnectServer() {
		if (isDevEnabled()) {
			loadAssistantSettings();
			if (assistantSettings.containsKey("Connect_Server") && ((String) assistantSettings.get("Connect_Server")).equals("-1") == false) {
				XLog.d("Config","****************** getServerAddress=" + (String) assistantSettings.get("Connect_Server"));
				try {
					// A value that is not a number lands in the catch and falls through to return
					// -1.
					return Integer.valueOf((String) assistantSettings.get("Connect_Server"));
				} catch (Exception e) {
				}
			}
		}

		return -1;
	}
	
	public String getChannelId() {
		if (isDevEnabled()) {
			loadAssistantSettings();
			if (assistantSettings.containsKey("QUA_ChannelId") && ((String) assistantSettings.get("QUA_ChannelId")).equals("-1") == false) {
				XLog.d("Config","****************** getChannelId=" + (String) assistantSettings.get("QUA_ChannelId"));
				return (String)assistantSettings.get("QUA_ChannelId");
			}
		}
		return "";
	}
	
	public String getAppVersion() {
		if (isDevEnabled()) {
			loadAssistantSettings();
			if (assistantSettings.containsKey("QUA_Version") && ((String) assistantSettings.get("QUA_Version")).equals("-1") == false) {
				XLog.d("Config","****************** getAppVersion=" + (String) assistantSettings.get("QUA_Version"));
				return (String)assistantSettings.get("QUA_Version");
			}
		}
		return "";
	}
	
	public boolean isDevEnabled() {
		return isDevStatus(appStatus) && isConfigFresh();
	}
	
	public void loadAssistantSettings() {
		// Once anything is loaded the file is never read again; an empty or missing file leaves
		// the map empty, so each later call reads the file anew.
		if (!assistantSettings.isEmpty()) {
			return;
		}

		Map map = FileUtil.readKeyValueMap(FileUtil.getHuanjiSubDir(null)
				+ File.separator + "assistant_setting.ini");

		if (map != null && map.size() > 0) {
			assistantSettings.putAll(map);
		}

	}
}
