package com.tencent.image;

import android.graphics.Bitmap;
import android.os.AsyncTask;

/** Image helpers: cache file names, bitmap sizes, serial background tasks. */
public class Utils
{
	private static final long POLY64REV = 0x95AC9329AC4BC9B5L;
	private static final long[] CRC_TABLE = new long[256];

	static {
		for (int i = 0; i < 256; i++) {
			long part = i;
			for (int j = 0; j < 8; j++) {
				part = (part & 1) != 0 ? (part >>> 1) ^ POLY64REV : part >>> 1;
			}
			CRC_TABLE[i] = part;
		}
	}

	/** 64-bit CRC of the string's UTF-16 chars, as a hex name for cache files. */
	public static String Crc64String(String s)
	{
		long crc = -1L;
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			crc = CRC_TABLE[((int) crc ^ c) & 0xFF] ^ (crc >>> 8);
			crc = CRC_TABLE[((int) crc ^ (c >> 8)) & 0xFF] ^ (crc >>> 8);
		}
		return Long.toHexString(crc);
	}

	public static int getBitmapSize(Bitmap bitmap)
	{
		return bitmap == null ? 0 : bitmap.getByteCount();
	}

	/** Runs the task on the one-at-a-time executor. */
	@SafeVarargs
	public static <P, G, R> void executeAsyncTaskOnSerialExcuter(AsyncTask<P, G, R> task, P... params)
	{
		task.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, params);
	}
}
