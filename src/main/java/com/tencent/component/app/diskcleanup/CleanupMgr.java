package com.tencent.component.app.diskcleanup;

/**
 * Disk cleanup's manager, told when its cleaner screen closes.
 */
public class CleanupMgr {

	private static final String TAG = "CleanupMgr";

	public static void exitUI() {
		Logger.i(TAG, "cleaner screen closed");
	}
}
