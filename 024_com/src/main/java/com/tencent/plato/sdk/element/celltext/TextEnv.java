/*
 * Holds shared display settings for cell text: the context, density, screen width and a few debug
 * switches. Values are read lazily from the context and cached in static fields, and getContext
 * falls back to Ev.appContext() until init supplies a context.
 */
package com.tencent.plato.sdk.element.celltext;

import android.content.Context;
import android.content.res.Configuration;

import com.tencent.plato.utils.Ev;

public class TextEnv {

	// 是否开启遍历view的Debug模式开关
	private static final boolean isViewDebugMode = false;

	// -------------------------可调参数------------------

	public static final boolean DRAW_BASELINE = false; // 此开关用于调试，用于调适baseline的绘制。正常版本请将其关闭。

	/**
	 * Runs during class initialization, before init can be called, so the density comes from
	 * Ev.appContext(); the later density = -1 initializer then resets the cache, forcing
	 * getDensity to recompute.
	 */
	public static final int DEFAULT_EMOJI_HEIGHT = dpToPx(20);

	public static final boolean enableTextCacheable = false;
	
	private static Context mContext;
	private static float density = -1;

	private static int screenWidth = -1;
	private static int screenHeight = -1;

	public static void init(Context context) {
		mContext = context;
	}

	public static Context getContext() {
		if (mContext == null) {
			return Ev.appContext();
		}
		return mContext;
	}

	public static float getDensity() {
		// Zero or negative marks the density as not yet read.
		if (density <= 0) {
			density = getContext().getResources().getDisplayMetrics().density;
		}
		return density;
	}

	public static int getScreenWidth() {
		// Computed once and kept: in landscape the display height is taken, so the value is the
		// portrait width, and later rotations never refresh it.
		if (screenWidth < 0) {
			if(getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
		          screenWidth = getContext().getResources().getDisplayMetrics().heightPixels;
		    }
		    else{
		         screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
		    }
		}
		return screenWidth;
	}

	public static int dpToPx(float dp) {
		// Rounds to the nearest pixel; at density 2.75, 20 dp becomes 55 px.
		return Math.round(dp * getDensity());
	}

	public static boolean isViewDebugMode() {
		return isViewDebugMode;
	}

}
