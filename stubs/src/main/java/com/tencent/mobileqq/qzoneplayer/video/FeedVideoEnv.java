package com.tencent.mobileqq.qzoneplayer.video;

import com.tencent.mobileqq.qzoneplayer.ui.common.PlayerResources;

/**
 * Stand-in for the feed video player's (qzoneplayer, the app maker's player library) environment:
 * the members the app calls.
 */
public class FeedVideoEnv {
	/** Whether the player turns hardware acceleration off; the stand-in leaves it on. */
	public static boolean CLOSE_HARDWARE_ACCELERATED = false;
	/** The height of the remark line under a video, in px. */
	public static int REMARK_LAYOUT_HEIGHT = 0;
	/** The resources the player's views are made from. */
	public static PlayerResources playerResources = new PlayerResources();
}
