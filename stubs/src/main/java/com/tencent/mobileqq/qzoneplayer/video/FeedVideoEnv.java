package com.tencent.mobileqq.qzoneplayer.video;

/**
 * Stand-in for the feed video player's (qzoneplayer, the app maker's player library) environment:
 * the members the app calls.
 */
public class FeedVideoEnv {
	/** Whether the player turns hardware acceleration off; the stand-in leaves it on. */
	public static boolean CLOSE_HARDWARE_ACCELERATED = false;
}
