/*
 * Stands in for the video player SDK's description of what to play (the app maker's SDK, not
 * served by any registry): play type, video id, programme id and the caller's config and report maps,
 * and what the player's reports read of it (album id, name, mode, source, type, pay state). The
 * player's retry type and album id are written back to it by the player.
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
	private final Map<String, String> extraRequestParamsMap = new HashMap<String, String>();
	private String cid = "";
	private String videoName = "";
	private String playMode = "";
	private String reportExtraInfo = "";
	private int playerRetryType;
	private int sourceType = -1;
	private int typeID;
	private int payType;
	private boolean drm;
	private boolean screenShotPage;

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

	/** The album (programme collection) the video belongs to; "" when unknown. */
	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public String getVideoName() {
		return videoName;
	}

	/** How the video is played, such as "SHORT_VIDEO"; "" for the ordinary mode. */
	public String getPlayMode() {
		return playMode;
	}

	/** Free text the caller adds to the play reports. */
	public String getReportExtraInfo() {
		return reportExtraInfo;
	}

	/** 0 before any retry; the player sets 1 when it retries at a lower definition. */
	public int getPlayerRetryType() {
		return playerRetryType;
	}

	public void setPlayerRetryType(int playerRetryType) {
		this.playerRetryType = playerRetryType;
	}

	/** Where the play came from, for the reports; -1 when not given. */
	public int getSourceType() {
		return sourceType;
	}

	public int getTypeID() {
		return typeID;
	}

	public int getPayType() {
		return payType;
	}

	public boolean isDrm() {
		return drm;
	}

	public boolean isScreenShotPage() {
		return screenShotPage;
	}

	/** Extra parameters the caller adds to the video info request (such as "channelid"). */
	public Map<String, String> getExtraRequestParamsMap() {
		return extraRequestParamsMap;
	}
}
