/*
 * Stands in for the video player SDK's user info (the app maker's SDK, not served by any registry):
 * who is watching, as the caller hands it to the player.
 */
package com.tencent.qqlive.mediaplayer.api;

public class TVK_UserInfo {
	/** The stand-in player sends no requests, so it keeps nothing of the account's uin and cookie. */
	public TVK_UserInfo(String uin, String loginCookie) {
	}
}
