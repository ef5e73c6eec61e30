package com.tencent.mobileqq.nearbyvideochat.data;

import android.content.Context;
import com.tencent.mobileqq.nearbyvideochat.com.tencent.av.app.NearbyVideoAppInterface;

/** The "like" of a chat's partner, and the guides about it that each account sees once. */
public class LikeHelper {
	/** Not liked yet: the chat runs on a countdown. */
	public static final int STATE_NONE = 0;
	/** Both liked each other: the chat's time is not limited. */
	public static final int STATE_LIKING = 1;
	/** This user liked the partner. */
	public static final int LIKED = 2;

	private static String prefsName(String uin) {
		return "nearby_video_like_" + uin;
	}

	public static void markShown(NearbyVideoAppInterface app, String uin, String key) {
		app.getApp().getSharedPreferences(prefsName(uin), Context.MODE_PRIVATE).edit().putBoolean(key, true).commit();
	}

	public static boolean isShown(NearbyVideoAppInterface app, String uin, String key) {
		return app.getApp().getSharedPreferences(prefsName(uin), Context.MODE_PRIVATE).getBoolean(key, false);
	}
}
