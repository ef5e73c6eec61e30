/*
 * Stands in for the video player SDK's user info (the app maker's SDK, not served by any registry):
 * who is watching, as the caller hands it to the player.
 */
package com.tencent.qqlive.mediaplayer.api;

public class TVK_UserInfo {
	public static final int LOGIN_QQ = 1;
	public static final int LOGIN_WX = 2;

	private String uin = "";
	private String loginCookie = "";
	private int loginType = LOGIN_QQ;

	public TVK_UserInfo() {
	}

	public TVK_UserInfo(String uin, String loginCookie) {
		this.uin = uin;
		this.loginCookie = loginCookie;
	}

	public String getUin() {
		return uin;
	}

	public void setUin(String uin) {
		this.uin = uin;
	}

	public String getLoginCookie() {
		return loginCookie;
	}

	public void setLoginCookie(String loginCookie) {
		this.loginCookie = loginCookie;
	}

	public int getLogintype() {
		return loginType;
	}

	public void setLoginType(int loginType) {
		this.loginType = loginType;
	}
}
