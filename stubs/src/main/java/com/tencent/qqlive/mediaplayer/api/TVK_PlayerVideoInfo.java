/*
 * Stands in for the video player SDK's description of what to play (the app maker's SDK, not
 * served by any registry): play type, video id and programme id, as the caller hands them to the
 * player.
 */
package com.tencent.qqlive.mediaplayer.api;

public class TVK_PlayerVideoInfo {
	/** The stand-in player plays what it is opened with and reads nothing of this. */
	public TVK_PlayerVideoInfo(int playType, String vid, String pid) {
	}
}
