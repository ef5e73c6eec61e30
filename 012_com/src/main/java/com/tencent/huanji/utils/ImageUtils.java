/*
 * Bitmap helpers that decode a byte array and raise the sample size after out-of-memory errors,
 * render a drawable into a new bitmap, centre-crop and scale to a target size, and cut a circular
 * image. Each method builds a new output bitmap and leaves its input bitmap or drawable unchanged.
 * decodeBitmapWithRetry, however, raises inSampleSize on the options object it is given.
 */
package com.tencent.huanji.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import java.util.HashMap;

public class ImageUtils {
	public static HashMap bitmapCache = new HashMap();

	/**
	 * Decodes at full size, with a sample size of 1 and inJustDecodeBounds off.
	 */
	public static Bitmap decodeBitmap(byte[] bytes) {
		if (bytes == null) {
			return null;
		} else {
			BitmapFactory.Options opt = new BitmapFactory.Options();
			opt.inSampleSize = 1;

			opt.inJustDecodeBounds = false;
			return decodeBitmap(bytes, opt);
		}
	}

	public static Bitmap decodeBitmap(byte[] bytes, BitmapFactory.Options opt) {
		// A null opt is replaced with default options before decoding.
		if (opt == null) {
			opt = new BitmapFactory.Options();
		}
		return decodeBitmapWithRetry(bytes, opt, 0);
	}

	// on OutOfMemoryError retries with a larger inSampleSize, at most 5 times
	public static Bitmap decodeBitmapWithRetry(byte[] bytes, BitmapFactory.Options opt, int retry) {
		Bitmap bitmap = null;
		try {
			if (retry > 5) {
				bitmap = null;
			} else {
				bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, opt);
			}
		} catch (OutOfMemoryError e) {
			// opt is changed in place, so the caller's options keep the raised value. Starting at
			// 1, two failures in a row lead to a third decode at 3. Once retry passes 5 the method
			// gives up with null, so there are at most six decode attempts.
			opt.inSampleSize++;
			bitmap = decodeBitmapWithRetry(bytes, opt, retry + 1);
		}
		return bitmap;
	}

	/**
	 * drawable转换为Bitmap
	 */
	public static Bitmap drawableToBitmap(Drawable drawable) {
		if (drawable == null)
			return null;

		// A drawable without intrinsic size returns -1 here, so at least one pixel is used.
		int w = Math.max(drawable.getIntrinsicWidth(), 1);
		int h = Math.max(drawable.getIntrinsicHeight(), 1);

		// A drawable that is not opaque gets ARGB_8888 so its transparency survives. Opaque ones
		// use RGB_565, which has no alpha and takes two bytes per pixel instead of four.
		Bitmap bm = Bitmap.createBitmap(w, h, drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
				: Bitmap.Config.RGB_565);

		Canvas canvas = new Canvas(bm);

		drawable.setBounds(0, 0, w, h);
		drawable.draw(canvas);

		return bm;
	}

	/** The bitmap's centred part of the given shape, scaled to width by height in the given config; null when none can be made. */
	public static Bitmap resizeBitmap(Bitmap bitmap, int width, int height, Bitmap.Config config) {
		int bmWidth = bitmap.getWidth();
		int bmHeight = bitmap.getHeight();
		// the largest centred part of the bitmap with the target's shape
		int srcWidth = bmWidth;
		// For a 400x300 bitmap and a 100x100 target, srcHeight is first 400, which is too tall, so
		// the crop becomes 300x300 at left 50, top 0.
		int srcHeight = bmWidth * height / width;
		if (srcHeight > bmHeight) {
			srcHeight = bmHeight;
			srcWidth = bmHeight * width / height;
		}
		int left = (bmWidth - srcWidth) / 2;
		int top = (bmHeight - srcHeight) / 2;
		Bitmap bitmapOut;
		try {
			bitmapOut = Bitmap.createBitmap(width, height, config);
		} catch (Throwable e) {
			return null;
		}
		new Canvas(bitmapOut).drawBitmap(bitmap, new Rect(left, top, left + srcWidth, top + srcHeight),
				new Rect(0, 0, width, height), new Paint(Paint.FILTER_BITMAP_FLAG));
		return bitmapOut;
	}

	public static Bitmap createCircleBitmap(Bitmap bitmap, int width, int height, Bitmap.Config config) {
		int bmWidth = bitmap.getWidth();
		int bmHeight = bitmap.getHeight();

		int smallLen = Math.min(width, height);

		float dstLeft = 0f;
		float dstRight = 0f;
		float dstBottom = 0f;

		// A portrait or square bitmap uses its top square, while a landscape one uses its centred
		// square. For 300x200, dstLeft is 50 and the source spans 50 to 250 across and 0 to 200
		// down.
		if (bmWidth <= bmHeight) {
			dstRight = dstBottom = bmWidth;
		} else {
			dstLeft = (bmWidth - bmHeight) / 2;
			dstRight = bmWidth - dstLeft;
			dstBottom = bmHeight;
		}

		Bitmap bitmapOut = Bitmap.createBitmap(smallLen, smallLen, config);

		Canvas canvas = null;
		try {
			canvas = new Canvas(bitmapOut);
		} catch (Throwable e) {
			return null;
		}

		final int color = 0xff424242;
		final Paint paint = new Paint();
		final Rect src = new Rect((int) dstLeft, 0, (int) dstRight, (int) dstBottom);
		final Rect dst = new Rect(0, 0, smallLen, smallLen);

		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(color);
		// The opaque circle is drawn first, and SRC_IN then keeps bitmap pixels only inside it,
		// leaving the corners transparent. The radius is one pixel short of half the side.
		canvas.drawCircle(smallLen / 2, smallLen / 2, smallLen / 2 - 1, paint);
		try {
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		} catch (NoSuchFieldError e) {
			// do nothing
		}
		// If the transfer mode could not be set, the bitmap is drawn unmasked over the circle.
		canvas.drawBitmap(bitmap, src, dst, paint);

		return bitmapOut;
	}
}
