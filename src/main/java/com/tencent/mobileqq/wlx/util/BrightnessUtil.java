package com.tencent.mobileqq.wlx.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.provider.Settings;
import android.view.WindowManager;

/** The screen brightness that the code screen raises while a code shows. */
public class BrightnessUtil {
	public static boolean isAutoBrightness(ContentResolver resolver) {
		try {
			return Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE)
					== Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
		} catch (Settings.SettingNotFoundException e) {
			return false;
		}
	}

	/** The system brightness, 0 to 255. */
	public static int getBrightness(Activity activity) {
		return Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255);
	}

	/** Sets this screen's window to the brightness (0 to 255); the system setting stays. */
	public static void setBrightness(Activity activity, int brightness) {
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		lp.screenBrightness = Math.max(0, Math.min(255, brightness)) / 255f;
		activity.getWindow().setAttributes(lp);
	}

	public static void enableAutoBrightness(Activity activity) {
		setMode(activity, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
	}

	public static void disableAutoBrightness(Activity activity) {
		setMode(activity, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
	}

	/** Needs the permission to write system settings; without it the mode stays as it is. */
	private static void setMode(Activity activity, int mode) {
		try {
			Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, mode);
		} catch (SecurityException e) {
			LogUtil2.info("BrightnessUtil", "brightness mode not changed: " + e.getMessage());
		}
	}
}
