package com.tencent.mobileqq.qzoneplayer.video;

import android.os.Build;

/**
 * Stand-in for the feed video player's (qzoneplayer, the app maker's player library) video manager:
 * the members the app calls.
 */
public class BaseVideoManager {
	/** Devices before Android 4.0, where the player releases its surface late. */
	public static final boolean belowICE_CREAM = Build.VERSION.SDK_INT < 14;
}
