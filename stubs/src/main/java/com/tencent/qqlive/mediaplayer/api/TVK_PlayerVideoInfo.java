/*
 * Stands in for the video player SDK's description of what to play (the app maker's SDK, not
 * served by any registry): play type, video id, programme id and the caller's config and report maps.
 */
package com.tencent.qqlive.mediaplayer.api;

import java.util.HashMap;
import java.util.Map;

public class TVK_PlayerVideoInfo {
	public static final int PLAYER_TYPE_LIVE = 1;
	public static final int PLAYER_TYPE_ONLINE_VOD = 2;
	public static final int PLAYER_TYPE_OFFLINE_VOD = 3;

	private int playType;
	private String vid = "";
	private String pid = "";
	private final Map<String, String> configMap = new HashMap<String, String>();
	private Map<String, String> reportInfoMap = new HashMap<String, String>();

	public TVK_PlayerVideoInfo() {
	}

	public TVK_PlayerVideoInfo(int playType, String vid, String pid) {
		this.playType = playType;
		this.vid = vid;
		this.pid = pid;
	}

	public int getPlayType() {
		return playType;
	}

	public void setPlayType(int playType) {
		this.playType = playType;
	}

	public String getVid() {
		return vid;
	}

	public void setVid(String vid) {
		this.vid = vid;
	}

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public void setConfigMap(String key, String value) {
		configMap.put(key, value);
	}

	public String getConfigMapValue(String key, String defaultValue) {
		String v = configMap.get(key);
		return v == null ? defaultValue : v;
	}

	public Map<String, String> getConfigMap() {
		return configMap;
	}

	public void setReportInfoMap(Map<String, String> map) {
		reportInfoMap = map == null ? new HashMap<String, String>() : map;
	}

	public Map<String, String> getReportInfoMap() {
		return reportInfoMap;
	}
}
