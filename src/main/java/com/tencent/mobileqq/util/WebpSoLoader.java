package com.tencent.mobileqq.util;

import android.os.Build;

/**
 * WebP support. The platform decodes WebP itself (fully, with transparency, from Android 4.2),
 * so no native library is loaded and no library version is known.
 */
public class WebpSoLoader
{
	public static boolean isWebpSupported()
	{
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
	}

	public static boolean hasWebpSupport()
	{
		return isWebpSupported();
	}

	/** Version of a loaded WebP library as {major, minor, revision}; null, as none is loaded. */
	public static int[] getWebpVersion()
	{
		return null;
	}
}
