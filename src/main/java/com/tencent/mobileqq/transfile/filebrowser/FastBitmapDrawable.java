/*
 * Wraps one bitmap in a Drawable whose intrinsic width and height are the bitmap's own, so a view
 * sizes itself to the thumbnail, and draws it with no Paint, so no filtering or alpha is applied.
 */
package com.tencent.mobileqq.transfile.filebrowser;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/** A bitmap drawn as it is at the top left of its bounds: the browser's icon thumbnails. */
public class FastBitmapDrawable extends Drawable
{
	private final Bitmap bitmap;

	public FastBitmapDrawable(Bitmap bitmap)
	{
		this.bitmap = bitmap;
	}

	@Override
	public void draw(Canvas canvas)
	{
		canvas.drawBitmap(bitmap, getBounds().left, getBounds().top, null);
	}

	@Override
	public int getOpacity()
	{
		// TRANSLUCENT tells the view system that pixels under this drawable may show through.
		return PixelFormat.TRANSLUCENT;
	}

	@Override
	public void setAlpha(int alpha)
	{
	}

	@Override
	public void setColorFilter(ColorFilter cf)
	{
	}

	@Override
	public int getIntrinsicWidth()
	{
		return bitmap.getWidth();
	}

	@Override
	public int getIntrinsicHeight()
	{
		return bitmap.getHeight();
	}

	public Bitmap getBitmap()
	{
		return bitmap;
	}
}
