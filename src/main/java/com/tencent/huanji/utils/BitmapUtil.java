package com.tencent.huanji.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes thumbnail bytes no larger than the size that a thumbnail cache keeps.
 */
public class BitmapUtil {

	/**
	 * Decodes the bytes, sampled down by powers of two while the image is over maxWidth by
	 * maxHeight; a size of 0 or less keeps the full image. Null or undecodable bytes give null.
	 */
	public static Bitmap decodeBitmap(byte[] bytes, int maxWidth, int maxHeight) {
		if (bytes == null) {
			return null;
		}
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(bytes, 0, bytes.length, opt);
		int sample = 1;
		if (maxWidth > 0 && maxHeight > 0) {
			while (opt.outWidth / (sample * 2) >= maxWidth && opt.outHeight / (sample * 2) >= maxHeight) {
				sample *= 2;
			}
		}
		opt.inJustDecodeBounds = false;
		opt.inSampleSize = sample;
		return ImageUtils.decodeBitmap(bytes, opt);
	}
}
