package com.tencent.mobileqq.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/** Bitmaps of themed drawables. */
public class SkinUtils
{
	/** The drawable's bitmap, or the drawable drawn into a new bitmap of its size; null if it has none. */
	public static Bitmap getDrawableBitmap(Drawable d)
	{
		if (d == null) {
			return null;
		}
		if (d instanceof BitmapDrawable) {
			return ((BitmapDrawable) d).getBitmap();
		}
		int w = d.getIntrinsicWidth();
		int h = d.getIntrinsicHeight();
		if (w <= 0 || h <= 0) {
			return null;
		}
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(b);
		android.graphics.Rect old = d.copyBounds();
		d.setBounds(0, 0, w, h);
		d.draw(c);
		d.setBounds(old);
		return b;
	}

	/** Bytes the drawable's bitmap takes. */
	public static int getDrawableBitmapSize(Drawable d)
	{
		Bitmap b = getDrawableBitmap(d);
		return b == null ? 0 : b.getByteCount();
	}

	/** The face bitmap as the current skin shows it; skins leave faces as they are. */
	public static Bitmap applySkin(Bitmap face)
	{
		return face;
	}
}
