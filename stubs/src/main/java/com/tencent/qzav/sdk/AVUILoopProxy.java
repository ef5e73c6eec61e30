package com.tencent.qzav.sdk;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the live-video AV SDK (qzav) engine, which is the maker's native audio/video engine and
 * is not rebuilt: the types and members the app calls. It has no engine behind it, so a context never
 * starts (its start callback reports a failure) and there is no room, camera or audio.
 */
public final class AVUILoopProxy {
	private static final Handler sMain = new Handler(Looper.getMainLooper());

	private AVUILoopProxy() {
	}

	public static boolean postTaskToMainLooper(Runnable task) {
		return sMain.post(task);
	}
}
