package com.tencent.mobileqq.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import com.tencent.qphone.base.util.BaseApplication;

import java.io.File;

/** Small helpers: null-safe equality, storage space, unsigned numbers. */
public class Utils
{
	/** The uin of system messages. */
	public static final String SYSTEM_UIN = "10000";

	public static boolean equalsWithNullCheck(Object a, Object b)
	{
		return a == null ? b == null : a.equals(b);
	}

	public static boolean isEqual(Object a, Object b)
	{
		return equalsWithNullCheck(a, b);
	}

	public static boolean objectEquals(Object a, Object b)
	{
		return equalsWithNullCheck(a, b);
	}

	public static boolean isSystemUin(String uin)
	{
		return SYSTEM_UIN.equals(uin);
	}

	/**
	 * True for the app's own pseudo accounts (system messages, assistants, boxes: numbers up to
	 * 10000); real accounts are numbers above 10000.
	 */
	public static boolean isSpecialUin(String uin)
	{
		if (uin == null) {
			return false;
		}
		try {
			long value = Long.parseLong(uin.trim());
			return value > 0 && value <= 10000L;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/**
	 * True for an enterprise account, which the friend pickers leave out. The code names no number
	 * range or flag of such accounts, so no uin is known to be one.
	 */
	public static boolean isEnterpriseUin(String uin)
	{
		return false;
	}

	/** value given at srcDensity, scaled to dstDensity. */
	public static int a(int value, int srcDensity, int dstDensity)
	{
		if (srcDensity == 0 || dstDensity == 0 || srcDensity == dstDensity) {
			return value;
		}
		return (int) (value * dstDensity / (float) srcDensity + 0.5F);
	}

	public static int dp2px(Context context, float dp)
	{
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5F);
	}

	public static boolean hasSDCard()
	{
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static boolean isSDCardAvailable()
	{
		return hasSDCard();
	}

	private static long freeBytes(File dir)
	{
		try {
			StatFs fs = new StatFs(dir.getPath());
			return fs.getAvailableBlocksLong() * fs.getBlockSizeLong();
		} catch (RuntimeException e) {
			return dir.getUsableSpace();
		}
	}

	/** Free bytes on the external storage, 0 when it isn't mounted. */
	public static long getSDCardAvailableSpace()
	{
		return hasSDCard() ? freeBytes(Environment.getExternalStorageDirectory()) : 0;
	}

	/** Free bytes where the app keeps its files: the external storage if mounted, else internal. */
	public static long getAvailableStorageSize()
	{
		return hasSDCard() ? getSDCardAvailableSpace() : freeBytes(Environment.getDataDirectory());
	}

	/** The app's folder on external storage when mounted, else its internal files folder; ends in '/'. */
	public static String getStoragePath(Context context)
	{
		if (hasSDCard()) {
			File ext = context.getExternalFilesDir(null);
			if (ext != null) {
				return ext.getAbsolutePath() + "/";
			}
		}
		return getAppRootPath(context);
	}

	public static String getAppRootPath(Context context)
	{
		return context.getFilesDir().getAbsolutePath() + "/";
	}

	public static boolean isInstalledOnSdCard()
	{
		Context context = BaseApplication.getContext();
		if (context == null) {
			return false;
		}
		ApplicationInfo info = context.getApplicationInfo();
		return (info.flags & ApplicationInfo.FLAG_EXTERNAL_STORAGE) != 0;
	}

	/** At most maxLength characters of s, with "..." when cut. */
	public static String getMaxLenString(String s, int maxLength)
	{
		if (s == null || s.length() <= maxLength) {
			return s;
		}
		return s.substring(0, maxLength) + "...";
	}

	/** Message text for a log line: only its length, never the content. */
	public static String getLogColorContent(String content)
	{
		return content == null ? "null" : "[" + content.length() + " chars]";
	}

	public static void handleException(Throwable e)
	{
		Log.w("Utils", "handled", e);
	}

	public static int longToInt(long value)
	{
		return (int) (value & 0xFFFFFFFFL);
	}

	public static long toUnsignedLong(int value)
	{
		return value & 0xFFFFFFFFL;
	}

	/** Big-endian unsigned 32-bit number at offset. */
	public static long getUnsignedInt(byte[] data, int offset)
	{
		return ((data[offset] & 0xFFL) << 24) | ((data[offset + 1] & 0xFFL) << 16) | ((data[offset + 2] & 0xFFL) << 8)
				| (data[offset + 3] & 0xFFL);
	}
}
