/*
 * Stands in for the video player SDK's network video info (the app maker's SDK, not served by any
 * registry): what the player's server says of a video, and the videos it recommends after it.
 */
package com.tencent.qqlive.mediaplayer.api;

public class TVK_NetVideoInfo {
	/** A video the player recommends after this one. */
	public static class RecommadInfo {
	}
}
