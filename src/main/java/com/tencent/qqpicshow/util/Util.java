package com.tencent.qqpicshow.util;

import android.content.Context;

/** Small helpers of the photo-edit plug-in: dp to pixels, float comparison and toasts. */
public class Util {
	private static final double EPSILON = 1e-6;

	/** dp in pixels of the context's screen, rounded. */
	public static int dip2px(Context context, float dp) {
		return Math.round(dp * context.getResources().getDisplayMetrics().density);
	}

	public static boolean isFloatEqual(float a, float b) {
		return Math.abs(a - b) < EPSILON;
	}

	public static boolean isDoubleEqual(double a, double b) {
		return Math.abs(a - b) < EPSILON;
	}

	/** A short toast with msg at the top of the screen. */
	public static void showToast(Context context, String msg) {
		ToastUtil.showToast(context, msg, 0);
	}
}
