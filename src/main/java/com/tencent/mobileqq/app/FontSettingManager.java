package com.tencent.mobileqq.app;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Process;
import android.util.DisplayMetrics;

import com.tencent.qphone.base.util.BaseApplication;

/**
 * The app's own text size setting. The level is the size of normal text in dp, 16 by default;
 * customMetrics are the display's metrics scaled by level / 16, with which the app lays out text,
 * and systemMetrics the display's own.
 */
public class FontSettingManager {
	public static final float DEFAULT_LEVEL = 16.0F;
	private static final String PREFS = "font_setting";
	private static final String KEY_LEVEL = "font_level";

	public static DisplayMetrics systemMetrics = new DisplayMetrics();
	public static DisplayMetrics customMetrics = new DisplayMetrics();

	static {
		systemMetrics.setToDefaults();
		customMetrics.setToDefaults();
		Context context = BaseApplication.getContext();
		if (context != null) {
			systemMetrics.setTo(context.getResources().getDisplayMetrics());
			applyLevel(getFontLevel());
		}
	}

	private static SharedPreferences prefs() {
		Context context = BaseApplication.getContext();
		return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	private static void applyLevel(float level) {
		customMetrics.setTo(systemMetrics);
		float scale = level / DEFAULT_LEVEL;
		customMetrics.density = systemMetrics.density * scale;
		customMetrics.scaledDensity = systemMetrics.scaledDensity * scale;
		customMetrics.densityDpi = (int) (systemMetrics.densityDpi * scale);
	}

	/** The chosen text level, DEFAULT_LEVEL when none was chosen. */
	public static float getFontLevel() {
		SharedPreferences sp = prefs();
		return sp == null ? DEFAULT_LEVEL : sp.getFloat(KEY_LEVEL, DEFAULT_LEVEL);
	}

	public static float getFontSize() {
		return getFontLevel();
	}

	/** Keeps a new text level; the screens take it on after restartProcess. */
	public static void setFontLevel(float level) {
		SharedPreferences sp = prefs();
		if (sp != null) {
			sp.edit().putFloat(KEY_LEVEL, level).commit();
		}
		applyLevel(level);
	}

	/** Starts the app anew from its launcher screen and ends this process. */
	public static void restartProcess() {
		Context context = BaseApplication.getContext();
		if (context != null) {
			Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
			if (launch != null) {
				launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(launch);
			}
		}
		Process.killProcess(Process.myPid());
	}
}
