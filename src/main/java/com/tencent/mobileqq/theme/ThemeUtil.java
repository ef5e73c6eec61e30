package com.tencent.mobileqq.theme;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.tencent.qphone.base.util.BaseApplication;

import java.io.File;

/**
 * The app's current theme and what is known of each downloaded theme, kept in shared
 * preferences. Theme 1000 is the default, 999 a user's own (DIY) one, 1103 the night theme.
 */
public class ThemeUtil
{
	public static final String DEFAULT_THEME_ID = "1000";
	public static final String DIY_THEME_ID = "999";
	public static final String NIGHT_THEME_ID = "1103";
	static final String PREFS = "theme";
	static final String KEY_CURRENT = "currentThemeId";

	/** The current theme id, cached; kept in step by setCurrentThemeId. */
	public static String curThemeId = null;

	/** A downloaded (or downloading) theme. */
	public static class ThemeInfo
	{
		public String themeId;
		public String version;
		public String url;
		/** "1" downloading, "2" paused, "3" downloaded, "4" failed, "5" in use ... as the callers set it. */
		public String status;
		public long totalSize;
		public long downloadedSize;
		public boolean isAnimate;
	}

	private static SharedPreferences prefs(Context context)
	{
		Context c = context != null ? context : BaseApplication.getContext();
		return c.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public static String getCurrentThemeId()
	{
		if (curThemeId == null) {
			curThemeId = prefs(null).getString(KEY_CURRENT, DEFAULT_THEME_ID);
		}
		return curThemeId;
	}

	public static void setCurrentThemeId(Context context, String themeId)
	{
		prefs(context).edit().putString(KEY_CURRENT, themeId).apply();
		curThemeId = themeId;
	}

	/** Reads the stored current theme id again. */
	public static void initTheme(Object app)
	{
		curThemeId = null;
		getCurrentThemeId();
	}

	/** The current theme as a bundle: "themeId", "version", "status". */
	public static Bundle getCurrentThemeInfo()
	{
		String id = getCurrentThemeId();
		Bundle b = new Bundle();
		b.putString("themeId", id);
		ThemeInfo info = getThemeInfo(null, id);
		if (info != null) {
			b.putString("version", info.version);
			b.putString("status", info.status);
		}
		return b;
	}

	public static ThemeInfo getThemeInfo(Context context, String themeId)
	{
		SharedPreferences p = prefs(context);
		if (themeId == null || !p.contains(themeId + "_status")) {
			return null;
		}
		ThemeInfo info = new ThemeInfo();
		info.themeId = themeId;
		info.version = p.getString(themeId + "_version", null);
		info.url = p.getString(themeId + "_url", null);
		info.status = p.getString(themeId + "_status", null);
		info.totalSize = p.getLong(themeId + "_totalSize", 0);
		info.downloadedSize = p.getLong(themeId + "_downloadedSize", 0);
		info.isAnimate = p.getBoolean(themeId + "_isAnimate", false);
		return info;
	}

	public static boolean setThemeInfo(Context context, ThemeInfo info)
	{
		if (info == null || info.themeId == null) {
			return false;
		}
		String id = info.themeId;
		prefs(context).edit().putString(id + "_version", info.version).putString(id + "_url", info.url)
				.putString(id + "_status", info.status == null ? "" : info.status).putLong(id + "_totalSize", info.totalSize)
				.putLong(id + "_downloadedSize", info.downloadedSize).putBoolean(id + "_isAnimate", info.isAnimate).apply();
		return true;
	}

	public static boolean isInNightMode(Object app)
	{
		return NIGHT_THEME_ID.equals(getCurrentThemeId());
	}

	public static boolean isNowThemeIsNight(Object app, boolean fromCache, String themeId)
	{
		return NIGHT_THEME_ID.equals(themeId != null ? themeId : getCurrentThemeId());
	}

	public static boolean isNowThemeIsDefault(Object app, boolean fromCache, String themeId)
	{
		return DEFAULT_THEME_ID.equals(themeId != null ? themeId : getCurrentThemeId());
	}

	public static boolean isNowThemeIsDefaultCache(Object app, boolean fromCache)
	{
		return isNowThemeIsDefault(app, fromCache, null);
	}

	/** The default theme, or with includeDiy also a user's own one. */
	public static boolean isDefaultOrDIYTheme(boolean includeDiy)
	{
		String id = getCurrentThemeId();
		return DEFAULT_THEME_ID.equals(id) || (includeDiy && DIY_THEME_ID.equals(id));
	}

	public static boolean isNowThemeIsAnimate()
	{
		ThemeInfo info = getThemeInfo(null, getCurrentThemeId());
		return info != null && info.isAnimate;
	}

	/** Density bucket the theme's images are made for: "m", "h", "xh" or "xxh". */
	public static String getThemeDensity(Context context)
	{
		int dpi = context.getResources().getDisplayMetrics().densityDpi;
		if (dpi <= DisplayMetrics.DENSITY_MEDIUM) {
			return "m";
		}
		if (dpi <= DisplayMetrics.DENSITY_HIGH) {
			return "h";
		}
		if (dpi <= DisplayMetrics.DENSITY_XHIGH) {
			return "xh";
		}
		return "xxh";
	}

	/** Where the package of a theme version is downloaded to. */
	public static String getThemeDownloadFilePath(Context context, String themeId, String version)
	{
		File dir = new File(context.getFilesDir(), "theme_pkg");
		return new File(dir, themeId + "_" + version + ".zip").getAbsolutePath();
	}
}
