/*
 * Answers whether the device runs at or above a given Android API level; each public check
 * compares Build.VERSION.SDK_INT with one fixed level through atLeast, and several checks share
 * the same level.
 */
package com.tencent.util;

import android.os.Build;

/** Checks of the platform version the app runs on. */
public class VersionUtils
{
	/**
	 * The comparison is inclusive, so a device on exactly that level passes.
	 */
	private static boolean atLeast(int sdk)
	{
		return Build.VERSION.SDK_INT >= sdk;
	}

	public static boolean isFroyo()
	{
		return atLeast(8);
	}

	public static boolean isrFroyo()
	{
		return atLeast(8);
	}

	public static boolean isFroyoOrLater()
	{
		return atLeast(8);
	}

	public static boolean isHoneycomb()
	{
		return atLeast(11);
	}

	public static boolean isIceCreamSandwich()
	{
		return atLeast(14);
	}

	public static boolean isJellyBean()
	{
		return atLeast(16);
	}

	public static boolean isM()
	{
		return atLeast(23);
	}

	/** Texture views (API 14). */
	public static boolean isSupportTexture()
	{
		return atLeast(14);
	}

	public static boolean supportsSystemUiVisibility()
	{
		return atLeast(11);
	}

	public static boolean isSupportFullScreen()
	{
		return atLeast(16);
	}

	/** Versions the newer look is made for (Lollipop on). */
	public static boolean isNewVersion()
	{
		return atLeast(21);
	}

	public static boolean isNewerVersion()
	{
		return atLeast(21);
	}

	public static boolean isModernVersion()
	{
		return atLeast(21);
	}

	public static boolean isRecentSdk()
	{
		return atLeast(21);
	}

	/** Versions the feature needs (Honeycomb on). */
	public static boolean isSupportedVersion()
	{
		return atLeast(11);
	}

	/**
	 * Needs level 16, unlike isSupportedVersion's 11.
	 */
	public static boolean isVersionSupported()
	{
		return atLeast(16);
	}

	/**
	 * Same level-11 test as isHoneycomb.
	 */
	public static boolean d()
	{
		return atLeast(11);
	}

	/**
	 * Same level-14 test as isIceCreamSandwich and isSupportTexture.
	 */
	public static boolean e()
	{
		return atLeast(14);
	}
}
