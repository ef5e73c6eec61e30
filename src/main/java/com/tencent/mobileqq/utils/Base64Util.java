/*
 * Thin pass-through to android.util.Base64; the flag constants re-export its values so callers can
 * OR them, e.g. NO_WRAP | URL_SAFE gives 10 for one-line, URL-safe output.
 */
package com.tencent.mobileqq.utils;

import android.util.Base64;

/** Base64 with android.util.Base64's flags (DEFAULT 0, NO_PADDING 1, NO_WRAP 2, URL_SAFE 8). */
public class Base64Util
{
	public static final int DEFAULT = Base64.DEFAULT;
	public static final int NO_PADDING = Base64.NO_PADDING;
	public static final int NO_WRAP = Base64.NO_WRAP;
	public static final int URL_SAFE = Base64.URL_SAFE;

	public static byte[] encode(byte[] input, int flags)
	{
		return Base64.encode(input, flags);
	}

	public static String encodeToString(byte[] input, int flags)
	{
		return Base64.encodeToString(input, flags);
	}

	/**
	 * Bad Base64 input makes android.util.Base64 throw IllegalArgumentException rather than return
	 * null.
	 */
	public static byte[] decode(String input, int flags)
	{
		return Base64.decode(input, flags);
	}

	public static byte[] decode(byte[] input, int flags)
	{
		return Base64.decode(input, flags);
	}
}
