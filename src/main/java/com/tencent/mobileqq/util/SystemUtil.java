package com.tencent.mobileqq.util;

import android.os.Build;
import android.os.Environment;

import java.io.File;

/** Storage state and ROM checks. */
public class SystemUtil
{
	public static final String ROOT_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Tencent/MobileQQ/";
	public static final String BASE_PATH = ROOT_PATH;

	public static boolean isExternalStorageAvailable()
	{
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static boolean isExistSDCard()
	{
		return isExternalStorageAvailable();
	}

	public static boolean isMIUI()
	{
		return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
	}

	public static boolean isFlyme()
	{
		return Build.DISPLAY != null && Build.DISPLAY.toLowerCase().contains("flyme");
	}

	/** MIUI's own dark status bar flag. */
	public static boolean supportsDarkStatusBarMode()
	{
		return isMIUI();
	}

	/** Flyme's own dark status bar flag. */
	public static boolean supportsDarkStatusBarTint()
	{
		return isFlyme();
	}

	/** The platform's light-status-bar flag (Marshmallow on). */
	public static boolean supportsDarkStatusBar()
	{
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
	}

	public static boolean supportsDarkStatusIcons()
	{
		return supportsDarkStatusBar() || supportsDarkStatusBarMode() || supportsDarkStatusBarTint();
	}

	static File root()
	{
		return new File(ROOT_PATH);
	}
}
