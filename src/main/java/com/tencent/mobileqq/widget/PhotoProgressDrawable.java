/*
 * Stacks the photo and a progress layer in a LayerDrawable. A level set on the whole drawable goes
 * to the progress layer. That layer shades its bounds and draws an arc from the top, sweeping 360
 * degrees times level over 10000. At 10000 or above it draws nothing.
 */
package com.tencent.mobileqq.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

/**
 * A photo with its upload progress drawn over it: the photo darkened and a ring of the given
 * radius filling clockwise with the level (0 to 10000). At full level only the photo shows.
 */
public class PhotoProgressDrawable extends LayerDrawable
{
	static class Progress extends Drawable
	{
		private final int radius;
		private final Paint shade = new Paint();
		private final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);

		Progress(int radius)
		{
			this.radius = radius;
			shade.setColor(0x80000000);
			ring.setColor(0xFFFFFFFF);
			ring.setStyle(Paint.Style.STROKE);
			// Ring width is a fifth of the radius, at least 2 px; a radius of 30 gives 6 px and a
			// radius of 5 gives 2.
			ring.setStrokeWidth(Math.max(2, radius / 5f));
		}

		@Override
		protected boolean onLevelChange(int level)
		{
			invalidateSelf();
			// Returning true tells the framework that the look changed with the level.
			return true;
		}

		@Override
		public void draw(Canvas canvas)
		{
			int level = getLevel();
			if (level >= 10000) {
				return;
			}
			Rect b = getBounds();
			canvas.drawRect(b, shade);
			RectF oval = new RectF(b.centerX() - radius, b.centerY() - radius, b.centerX() + radius, b.centerY() + radius);
			// Starts at -90 degrees, which is twelve o'clock; level 2500 sweeps 90 degrees, a
			// quarter ring.
			canvas.drawArc(oval, -90, 360f * level / 10000f, false, ring);
		}

		@Override
		public void setAlpha(int alpha)
		{
			// Only the shade takes the alpha, at half strength; the ring's paint is left as it is.
			shade.setAlpha(alpha / 2);
		}

		@Override
		public void setColorFilter(ColorFilter cf)
		{
			ring.setColorFilter(cf);
		}

		@Override
		public int getOpacity()
		{
			return PixelFormat.TRANSLUCENT;
		}
	}

	public PhotoProgressDrawable(Bitmap photo, int radius)
	{
		super(new Drawable[] { new BitmapDrawable(null, photo), new Progress(radius) });
		// Each layer id equals its index, so looking up id 1 finds the progress layer.
		setId(0, 0);
		setId(1, 1);
	}

	@Override
	protected boolean onLevelChange(int level)
	{
		// Only the progress layer gets the level; the photo layer's level is left untouched.
		getDrawable(1).setLevel(level);
		invalidateSelf();
		return true;
	}
}
