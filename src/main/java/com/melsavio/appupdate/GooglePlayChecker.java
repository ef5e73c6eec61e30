package com.melsavio.appupdate;

import android.content.Context;

/** An app installed from Google Play is updated through Google Play, not by the app's own download. */
public class GooglePlayChecker {

	private static final String GOOGLE_PLAY_PACKAGE = "com.android.vending";

	public static boolean shouldUseGooglePlay(Context context) {
		try {
			return GOOGLE_PLAY_PACKAGE.equals(context.getPackageManager().getInstallerPackageName(context.getPackageName()));
		} catch (IllegalArgumentException e) {
			return false;
		}
	}
}
