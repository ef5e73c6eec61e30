package com.tencent.biz.qqstory.base;

/**
 * What the story video server hands out with its addresses (manager 4): the key a video address
 * needs, kept once the server has given it; until then none ("").
 */
public class VideoServerInfoManager {
	private volatile String authKey = "";

	public String getAuthKey() {
		return authKey;
	}

	public void setAuthKey(String key) {
		authKey = key == null ? "" : key;
	}
}
