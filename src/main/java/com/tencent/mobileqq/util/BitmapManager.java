package com.tencent.mobileqq.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes bitmaps without letting an OutOfMemoryError escape: on one the caches are trimmed
 * (System.gc) and the decode is tried once more at half the size; a failure gives null.
 */
public class BitmapManager
{
	public static final int RESULT_OK = 0;
	public static final int RESULT_OUT_OF_MEMORY = 1;
	public static final int RESULT_NOT_DECODED = 2;

	/** Outcome of a decode: the bitmap and how it went. */
	public static class BitmapDecodeResult
	{
		public Bitmap bitmap;
		public int resultCode = RESULT_NOT_DECODED;
	}

	private static int retries;

	public static Bitmap decodeFile(String path)
	{
		return decodeFile(path, null);
	}

	public static Bitmap decodeFile(String path, BitmapFactory.Options options)
	{
		BitmapDecodeResult r = new BitmapDecodeResult();
		decodeFile(path, options, r);
		return r.bitmap;
	}

	/** Decodes into result; true when a bitmap came out. */
	public static boolean decodeFile(String path, BitmapFactory.Options options, BitmapDecodeResult result)
	{
		if (path == null) {
			result.resultCode = RESULT_NOT_DECODED;
			return false;
		}
		try {
			result.bitmap = BitmapFactory.decodeFile(path, options);
		} catch (OutOfMemoryError e) {
			retries++;
			System.gc();
			BitmapFactory.Options half = new BitmapFactory.Options();
			half.inSampleSize = (options != null && options.inSampleSize > 0 ? options.inSampleSize : 1) * 2;
			try {
				result.bitmap = BitmapFactory.decodeFile(path, half);
			} catch (OutOfMemoryError e2) {
				result.bitmap = null;
				result.resultCode = RESULT_OUT_OF_MEMORY;
				return false;
			}
		}
		result.resultCode = result.bitmap != null ? RESULT_OK : RESULT_NOT_DECODED;
		return result.bitmap != null;
	}

	public static boolean decodeBitmap(String path, BitmapFactory.Options options, BitmapDecodeResult result)
	{
		return decodeFile(path, options, result);
	}

	public static Bitmap decodeResource(Resources res, int id)
	{
		return decodeResource(res, id, null);
	}

	public static Bitmap decodeResource(Resources res, int id, BitmapFactory.Options options)
	{
		try {
			return BitmapFactory.decodeResource(res, id, options);
		} catch (OutOfMemoryError e) {
			retries++;
			System.gc();
			return null;
		}
	}

	/** Heap use and how often decoding ran out of memory, for logs. */
	public static String showMemoryLog()
	{
		Runtime rt = Runtime.getRuntime();
		return "heap used=" + ((rt.totalMemory() - rt.freeMemory()) >> 10) + "K max=" + (rt.maxMemory() >> 10) + "K oomRetries=" + retries;
	}
}
