package com.tencent.mobileqq.wlx.util;

import android.content.Context;
import android.os.Build;

/** The status bar the plug-in's title bars sit under. */
public class ScreenUtil {
	/** 1 when the screens can draw under a translucent status bar (Android 4.4 and later), else 0. */
	public static int getStatusBarType() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? 1 : 0;
	}

	/** The status bar's height in px, as the system gives it. */
	public static int getStatusBarHeight(Context context) {
		int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
	}
}
