package com.tencent.mobileqq.activity;

import android.graphics.Rect;
import android.util.DisplayMetrics;

import com.tencent.qphone.base.util.BaseApplication;

/**
 * The rects of the picture preview's zoom between the chat thumbnail and the full-screen picture.
 * Source rects are parts of the picture (in its pixels), destination rects places on the screen.
 */
public class ImagePreviewAnimationUtil
{
	/**
	 * The scale of the bitmap drawn for the animation: 1 when the picture's longer side fits the
	 * screen's longer side, else the ratio that makes it fit.
	 */
	public static float getBitmapScale(int width, int height)
	{
		int longest = Math.max(width, height);
		if (longest <= 0) {
			return 1.0F;
		}
		DisplayMetrics metrics = BaseApplication.getContext().getResources().getDisplayMetrics();
		int screen = Math.max(metrics.widthPixels, metrics.heightPixels);
		if (screen <= 0 || longest <= screen) {
			return 1.0F;
		}
		return (float)screen / longest;
	}

	/**
	 * The part of the picture that the thumbnail shows: the centre of the picture cut to the
	 * thumbnail's shape (the whole picture when the shapes match or the thumbnail has no size).
	 */
	public static Rect getAnimationStartSrcRect(int thumbWidth, int thumbHeight, int width, int height)
	{
		Rect rect = new Rect(0, 0, width, height);
		if (thumbWidth <= 0 || thumbHeight <= 0 || width <= 0 || height <= 0) {
			return rect;
		}
		// compare width/height ratios without dividing: thumbWidth/thumbHeight vs width/height
		long thumbRatio = (long)thumbWidth * height;
		long ratio = (long)width * thumbHeight;
		if (thumbRatio < ratio) {
			// thumbnail narrower than the picture: cut the sides
			int w = (int)((long)height * thumbWidth / thumbHeight);
			int left = (width - w) / 2;
			rect.set(left, 0, left + w, height);
		} else if (thumbRatio > ratio) {
			// thumbnail wider than the picture: cut top and bottom
			int h = (int)((long)width * thumbHeight / thumbWidth);
			int top = (height - h) / 2;
			rect.set(0, top, width, top + h);
		}
		return rect;
	}

	/** The part of the picture shown at full screen: all of it, since it is fitted into the screen. */
	public static Rect getAnimationEndSrcRect(int width, int height, int screenWidth, int screenHeight)
	{
		return new Rect(0, 0, width, height);
	}

	/** Where the whole picture stands at full screen: scaled to fit the screen and centred. */
	public static Rect getAnimationEndDstRect(int width, int height, int screenWidth, int screenHeight)
	{
		if (width <= 0 || height <= 0) {
			return new Rect(0, 0, screenWidth, screenHeight);
		}
		float scale = Math.min((float)screenWidth / width, (float)screenHeight / height);
		int w = Math.round(width * scale);
		int h = Math.round(height * scale);
		int left = (screenWidth - w) / 2;
		int top = (screenHeight - h) / 2;
		return new Rect(left, top, left + w, top + h);
	}

	/** Multiplies every edge of the rect by scale, in place. */
	public static void scaleRect(Rect rect, float scale)
	{
		rect.set((int)(rect.left * scale), (int)(rect.top * scale), (int)(rect.right * scale), (int)(rect.bottom * scale));
	}

	/** The smallest rect holding both. */
	public static Rect combineRect(Rect a, Rect b)
	{
		Rect rect = new Rect(a);
		rect.union(b);
		return rect;
	}
}
