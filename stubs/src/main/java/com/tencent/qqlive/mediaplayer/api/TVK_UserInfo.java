/*
 * Stands in for the video player SDK's user info (the app maker's SDK, not served by any registry):
 * who is watching, as the caller hands it to the player, with the ids, token and CDN cookies and
 * headers the player passes on with its requests (none by default).
 */
package com.tencent.qqlive.mediaplayer.api;

import java.util.Map;

public class TVK_UserInfo {
	public static final int LOGIN_QQ = 1;
	public static final int LOGIN_WX = 2;

	private String uin = "";
	private String loginCookie = "";
	private int loginType = LOGIN_QQ;
	private String wxOpenID = "";
	private String openId = "";
	private String accessToken = "";
	private String vuserId = "";
	private String cdnCookies = "";
	private Map<String, String> cdnHttpHeader;
	private boolean vip;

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

	public String getWx_openID() {
		return wxOpenID;
	}

	public String getOpenId() {
		return openId;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public String getVuserId() {
		return vuserId;
	}

	/** Cookies to send to the video CDN; "" for none. */
	public String getCdnCookies() {
		return cdnCookies;
	}

	/** Headers to send to the video CDN; null for none. */
	public Map<String, String> getCdnHttpHeader() {
		return cdnHttpHeader;
	}

	public boolean isVip() {
		return vip;
	}
}
