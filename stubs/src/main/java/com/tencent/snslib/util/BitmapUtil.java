// Stands in for the bitmap helper of the maker's shared SNS library (not part of this build).
package com.tencent.snslib.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/** Decodes image files at a reduced size and measures bitmaps. */
public class BitmapUtil {
	/** How a decoded picture is brought to the asked size. */
	public enum ResizeMode {
		/** Scaled down, keeping its shape, until it fits inside the size. */
		Fit
	}

	/** The picture in file, no larger than width x height; null when it can't be decoded. */
	public static Bitmap loadBitmapFromFile(File file, int width, int height, ResizeMode mode) {
		if (file == null || !file.exists() || width <= 0 || height <= 0) {
			return null;
		}
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		decode(file, bounds);
		if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
			return null;
		}
		int sample = 1;
		while (bounds.outWidth / (sample * 2) >= width && bounds.outHeight / (sample * 2) >= height) {
			sample *= 2;
		}
		Bitmap bitmap = loadBitmapFromFile(file, sample, Bitmap.Config.ARGB_8888);
		if (bitmap == null || (bitmap.getWidth() <= width && bitmap.getHeight() <= height)) {
			return bitmap;
		}
		float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
		Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
				Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
		if (scaled != bitmap) {
			bitmap.recycle();
		}
		return scaled;
	}

	/** The picture in file decoded at 1/sampleSize of its size in config; null when it can't be. */
	public static Bitmap loadBitmapFromFile(File file, int sampleSize, Bitmap.Config config) {
		if (file == null || !file.exists()) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = Math.max(1, sampleSize);
		options.inPreferredConfig = config;
		try {
			return decode(file, options);
		} catch (OutOfMemoryError e) {
			return null;
		}
	}

	/** file decoded with options, read through a stream of its own; null when it can't be read. */
	private static Bitmap decode(File file, BitmapFactory.Options options) {
		InputStream in = null;
		try {
			in = new FileInputStream(file);
			return BitmapFactory.decodeStream(in, null, options);
		} catch (IOException e) {
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/** The bytes that the bitmap's pixels take; 0 for none. */
	public static long getBitmapSize(Bitmap bitmap) {
		return bitmap == null ? 0 : (long) bitmap.getRowBytes() * bitmap.getHeight();
	}
}
