/*
 * Five shared decode handlers, one per mode, all instances of the private Handler class. Its run
 * method resolves the target size and radius from the tag and sends each mode to a static helper.
 * Every alias and tag builder here leads to these instances and int[] layouts. centerCrop and
 * shape both place the source with cropMatrix, so both fill the target and center the overflow.
 */
package com.tencent.mobileqq.urldrawable;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.tencent.image.DownloadParams;

/**
 * The shared ways of reworking a decoded URLDrawable image. The size and corner radius come from
 * the drawable's tag, made with the tag builders here: int[] { width, height } or
 * { width, height, radius }; without a tag, the requested size, else the image's own size.
 */
public class URLDrawableDecodeHandler {
	/**
	 * Mode codes tested in Handler.run; any unlisted code falls to the resize branch.
	 */
	private static final int RESIZE = 0;
	private static final int CIRCLE = 1;
	private static final int ROUND_CORNER = 2;
	private static final int PIVOT_CROP = 3;
	private static final int BLUR = 4;

	/** Scaled and center-cropped to the size. */
	public static final DownloadParams.DecodeHandler resizeDecodeHandler = new Handler(RESIZE);
	/**
	 * These aliases are the very same object as resizeDecodeHandler, so they behave identically;
	 * the same holds for each alias group below.
	 */
	public static final DownloadParams.DecodeHandler sizedDecoder = resizeDecodeHandler;
	public static final DownloadParams.DecodeHandler defaultDecodeHandler = resizeDecodeHandler;
	public static final DownloadParams.DecodeHandler DEFAULT_DECODE_HANDLER = resizeDecodeHandler;
	public static final DownloadParams.DecodeHandler DECODE_HANDLER = resizeDecodeHandler;
	public static final DownloadParams.DecodeHandler ICON_DECODE_HANDLER = resizeDecodeHandler;

	/** Cut to a circle (avatars). */
	public static final DownloadParams.DecodeHandler circleDecodeHandler = new Handler(CIRCLE);
	public static final DownloadParams.DecodeHandler circleHandler = circleDecodeHandler;
	public static final DownloadParams.DecodeHandler faceDecodeHandler = circleDecodeHandler;
	public static final DownloadParams.DecodeHandler AVATAR_HANDLER = circleDecodeHandler;
	public static final DownloadParams.DecodeHandler AVATAR_DECODER = circleDecodeHandler;
	public static final DownloadParams.DecodeHandler AVATAR_DECODE_HANDLER = circleDecodeHandler;

	/** Rounded corners with the tag's radius. */
	public static final DownloadParams.DecodeHandler roundCornerDecodeHandler = new Handler(ROUND_CORNER);
	public static final DownloadParams.DecodeHandler roundCornerDecoder = roundCornerDecodeHandler;
	public static final DownloadParams.DecodeHandler scaledRoundCornerDecoder = roundCornerDecodeHandler;
	public static final DownloadParams.DecodeHandler sharedDecodeHandler = roundCornerDecodeHandler;
	public static final DownloadParams.DecodeHandler THUMBNAIL_HANDLER = roundCornerDecodeHandler;

	/** Tag Object[] { pivotX, pivotY, width, height }: the width x height part around the pivot. */
	public static final DownloadParams.DecodeHandler pivotCrop = new Handler(PIVOT_CROP);

	/** A soft, blurred copy to lie behind a video cover. */
	public static final DownloadParams.DecodeHandler coverBackgroundHandler = new Handler(BLUR);

	/**
	 * A two-element tag leaves the radius at 0 when run reads it, so a round-corner handler given
	 * this tag draws square corners.
	 */
	public static int[] makeSizeTag(int width, int height) {
		return new int[] { width, height };
	}

	public static int[] obtainSizeTag(int width, int height) {
		return makeSizeTag(width, height);
	}

	public static int[] createSizeTag(int width, int height) {
		return makeSizeTag(width, height);
	}

	public static int[] buildSizeParams(int width, int height) {
		return makeSizeTag(width, height);
	}

	public static int[] createRoundedSizeTag(int width, int height, int radius) {
		return new int[] { width, height, radius };
	}

	public static int[] createSizeHandler(int width, int height, int radius) {
		return createRoundedSizeTag(width, height, radius);
	}

	public static int[] buildDecodeParams(int width, int height, int radius) {
		return createRoundedSizeTag(width, height, radius);
	}

	public static int[] scaledRoundCornerParams(int width, int height, int radius) {
		return createRoundedSizeTag(width, height, radius);
	}

	/** The radius first; a width or height of 0 keeps the image's size. */
	public static int[] roundCornerParams(int radius, int width, int height) {
		// Reorders the arguments into { width, height, radius }. A zero width or height first
		// falls back to the request's reqWidth and reqHeight when both are positive, and only then
		// to the image's own size.
		return createRoundedSizeTag(width, height, radius);
	}

	private static class Handler implements DownloadParams.DecodeHandler {
		private final int mode;

		Handler(int mode) {
			this.mode = mode;
		}

		@Override
		public Bitmap run(DownloadParams params, Bitmap bitmap) {
			if (bitmap == null) {
				return null;
			}
			Object tag = params == null ? null : params.tag;
			if (mode == PIVOT_CROP) {
				return pivotCrop(bitmap, tag);
			}
			int[] t = tag instanceof int[] ? (int[]) tag : null;
			int w = t != null && t.length > 0 ? t[0] : 0;
			int h = t != null && t.length > 1 ? t[1] : 0;
			int radius = t != null && t.length > 2 ? t[2] : 0;
			if ((w <= 0 || h <= 0) && params != null && params.reqWidth > 0 && params.reqHeight > 0) {
				w = params.reqWidth;
				h = params.reqHeight;
			}
			if (w <= 0 || h <= 0) {
				w = bitmap.getWidth();
				h = bitmap.getHeight();
			}
			switch (mode) {
			case CIRCLE: {
				// The circle is the largest square of the target, with half its edge as corner
				// radius: a tag { 120, 80 } gives an 80 by 80 bitmap with radius 40.
				int d = Math.min(w, h);
				return shape(bitmap, d, d, d / 2f);
			}
			case ROUND_CORNER:
				return shape(bitmap, w, h, radius);
			case BLUR:
				return blur(bitmap);
			default:
				return centerCrop(bitmap, w, h);
			}
		}
	}

	private static Matrix cropMatrix(Bitmap src, int w, int h) {
		// Scaling by the larger ratio makes the image cover the whole target, and centering splits
		// the overflow: a 200x100 source into 100x100 scales by 1.0 and shifts left 50, keeping
		// the middle 100 columns.
		float scale = Math.max(w / (float) src.getWidth(), h / (float) src.getHeight());
		Matrix m = new Matrix();
		m.setScale(scale, scale);
		m.postTranslate((w - src.getWidth() * scale) / 2f, (h - src.getHeight() * scale) / 2f);
		return m;
	}

	static Bitmap centerCrop(Bitmap src, int w, int h) {
		// Returns the source object itself when no change is needed; otherwise the result is a new
		// bitmap.
		if (src.getWidth() == w && src.getHeight() == h) {
			return src;
		}
		Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(out);
		c.drawBitmap(src, cropMatrix(src, w, h), new Paint(Paint.FILTER_BITMAP_FLAG));
		return out;
	}

	static Bitmap shape(Bitmap src, int w, int h, float radius) {
		Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(out);
		BitmapShader shader = new BitmapShader(src, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		// The shader paints the scaled and cropped source, and only pixels inside the rounded
		// rectangle are drawn, so the rest of the new ARGB_8888 bitmap stays transparent. A radius
		// of 0 gives a plain center crop.
		shader.setLocalMatrix(cropMatrix(src, w, h));
		Paint p = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
		p.setShader(shader);
		c.drawRoundRect(new RectF(0, 0, w, h), radius, radius, p);
		return out;
	}

	static Bitmap pivotCrop(Bitmap src, Object tag) {
		if (!(tag instanceof Object[]) || ((Object[]) tag).length < 4) {
			return src;
		}
		Object[] a = (Object[]) tag;
		// Each of the first four tag elements must be a Number. The requested size is capped at
		// the image size before the window is centered on the pivot.
		int px = ((Number) a[0]).intValue();
		int py = ((Number) a[1]).intValue();
		int w = Math.min(((Number) a[2]).intValue(), src.getWidth());
		int h = Math.min(((Number) a[3]).intValue(), src.getHeight());
		if (w <= 0 || h <= 0) {
			return src;
		}
		// The window is centered on the pivot, then pushed inside the image: on a 400x300 source,
		// pivot (390, 20) with size 100x100 gives x = min(340, 300) = 300 and y = max(0, -30) = 0.
		int x = Math.max(0, Math.min(px - w / 2, src.getWidth() - w));
		int y = Math.max(0, Math.min(py - h / 2, src.getHeight() - h));
		return Bitmap.createBitmap(src, x, y, w, h);
	}

	/** Shrunk to an eighth and drawn back at full size with filtering, which smears the detail. */
	static Bitmap blur(Bitmap src) {
		// Math.max keeps tiny images at least one pixel wide: a 1000x600 image passes through
		// 125x75 before it is scaled back to 1000x600.
		int w = Math.max(1, src.getWidth() / 8);
		int h = Math.max(1, src.getHeight() / 8);
		Bitmap small = Bitmap.createScaledBitmap(src, w, h, true);
		return Bitmap.createScaledBitmap(small, src.getWidth(), src.getHeight(), true);
	}
}
