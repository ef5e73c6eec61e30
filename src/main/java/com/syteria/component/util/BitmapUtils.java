package com.syteria.component.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/** Bitmap helpers of the image cache. */
public class BitmapUtils {
	/** JPEG quality of the downsampled pictures the cache keeps. */
	private static final int CACHE_JPEG_QUALITY = 90;

	/** The bitmap as JPEG bytes, as the image cache stores a downsampled picture. */
	public static byte[] compressToBytes(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream(65536);
		bitmap.compress(Bitmap.CompressFormat.JPEG, CACHE_JPEG_QUALITY, out);
		return out.toByteArray();
	}
}
