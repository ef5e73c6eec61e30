// Stands in for the messaging platform's account record (part of its SDK, not of this build).
package com.tencent.qphone.base.remote;

import java.util.HashMap;

/** An account known to this device: its uin, whether it is signed in, and its attributes. */
public class SimpleAccount {
	public static final String ATTR_NICKNAME = "nickname";
	public static final String ATTR_SID = "sid";

	private String uin;
	private boolean logined;
	private final HashMap<String, String> attributes = new HashMap<String, String>();

	public SimpleAccount() {
	}

	public SimpleAccount(String uin) {
		this.uin = uin;
	}

	public String getUin() {
		return uin;
	}

	public void setUin(String uin) {
		this.uin = uin;
	}

	public boolean isLogined() {
		return logined;
	}

	public void setLogined(boolean logined) {
		this.logined = logined;
	}

	public String getAttribute(String key) {
		return attributes.get(key);
	}

	public void setAttribute(String key, String value) {
		attributes.put(key, value);
	}

	public String getNickName() {
		return getAttribute(ATTR_NICKNAME);
	}

	public String getSid() {
		return getAttribute(ATTR_SID);
	}
}
