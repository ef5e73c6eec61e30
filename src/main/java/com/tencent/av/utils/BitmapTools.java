package com.tencent.av.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/** The rounded face pictures of the video call's screens. */
public class BitmapTools {

	/** A picture resource decoded at 16 bits a pixel (a large background); null when it cannot be. */
	public static Drawable loadDrawable(Context context, int resId) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		try {
			Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId, options);
			return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
		} catch (OutOfMemoryError e) {
			return null;
		}
	}

	/** The bitmap with its corners rounded to the given radius in pixels; null stays null. */
	public static Bitmap roundCorner(Bitmap bitmap, int radius) {
		if (bitmap == null)
			return null;
		Bitmap out = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(out);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		canvas.drawRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), radius, radius, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, 0, 0, paint);
		return out;
	}

	/** A face picture with round corners (5% of its width) and a thin white border. */
	public static Bitmap getRoundBorderBitmap(Context context, Bitmap bitmap) {
		if (bitmap == null)
			return null;
		int border = Math.max(1, (int) context.getResources().getDisplayMetrics().density);
		int radius = Math.max(1, bitmap.getWidth() / 20);
		Bitmap rounded = roundCorner(bitmap, radius);
		Bitmap out = Bitmap.createBitmap(rounded.getWidth() + 2 * border, rounded.getHeight() + 2 * border,
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(out);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(0xFFFFFFFF);
		canvas.drawRoundRect(new RectF(0, 0, out.getWidth(), out.getHeight()), radius + border, radius + border, paint);
		canvas.drawBitmap(rounded, border, border, null);
		return out;
	}
}
