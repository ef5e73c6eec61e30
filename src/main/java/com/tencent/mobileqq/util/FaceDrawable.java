/*
 * Wraps a face bitmap in a drawable that can be placed before the face exists. The constructor
 * looks in FaceDecoder's shared cache; on a miss it shows a placeholder while its own FaceDecoder,
 * with this drawable as listener, decodes the face. When the decoder reports back, current is
 * swapped, given the old bounds, and the decoder is destroyed. Every Drawable call is forwarded to
 * current.
 */
package com.tencent.mobileqq.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.tencent.mobileqq.utils.ImageUtil;
import com.tencent.qphone.base.util.BaseApplication;

/**
 * The face of a friend, group or discussion as a drawable: shows the loading drawable (the
 * default face when none is given) until FaceDecoder has the face, then the face; the failed
 * drawable when there is none to be had.
 */
public class FaceDrawable extends Drawable implements FaceDecoder.DecodeTaskCompletionListener
{
	private final int type;
	private final String uin;
	private final Drawable failed;
	private Drawable current;
	private FaceDecoder decoder;

	protected FaceDrawable(Object app, int type, String uin, Drawable loading, Drawable failed)
	{
		this.type = type;
		this.uin = uin;
		this.failed = failed;
		// Uses the same type_uin key as FaceDecoder, so a face decoded by any decoder is reused
		// here without a new request.
		Bitmap cached = FaceDecoder.CACHE.get(FaceDecoder.key(type, uin));
		if (cached != null) {
			current = new BitmapDrawable(BaseApplication.getContext().getResources(), cached);
		} else {
			current = loading != null ? loading : ImageUtil.getDefaultFaceDrawable();
			decoder = new FaceDecoder(BaseApplication.getContext(), app);
			decoder.setDecodeTaskCompletionListener(this);
			// A null uin makes this request refuse, and the placeholder stays shown.
			decoder.requestDecodeFace(uin, type, true);
		}
	}

	public static FaceDrawable getFaceDrawable(Object app, int type, String uin)
	{
		return new FaceDrawable(app, type, uin, null, null);
	}

	/**
	 * The shape argument is not used by any factory; all of them route to the constructor.
	 */
	public static FaceDrawable getFaceDrawable(Object app, int type, String uin, int shape, Drawable loading, Drawable failed)
	{
		return new FaceDrawable(app, type, uin, loading, failed);
	}

	public static FaceDrawable getFaceDrawable(Object app, int type, String uin, int shape, Drawable loading, Drawable failed,
			boolean highPriority)
	{
		return new FaceDrawable(app, type, uin, loading, failed);
	}

	public static FaceDrawable getFaceDrawable(Object app, int type, String uin, boolean highPriority)
	{
		return new FaceDrawable(app, type, uin, null, null);
	}

	public static FaceDrawable getFaceDrawable(Object app, int type, String uin, byte style)
	{
		return new FaceDrawable(app, type, uin, null, null);
	}

	/** Face of a friend (type 1) by uin. */
	public static FaceDrawable getFaceDrawable(Object app, String uin, byte style)
	{
		return new FaceDrawable(app, 1, uin, null, null);
	}

	public static FaceDrawable getFaceDrawableForUser(Object app, int type, String uin, boolean highPriority)
	{
		return new FaceDrawable(app, type, uin, null, null);
	}

	@Override
	public void onDecodeTaskCompleted(int remaining, int type, String uin, Bitmap bitmap)
	{
		// Only the face asked for in the constructor is taken; any other completion is ignored.
		if (type != this.type || !this.uin.equals(uin)) {
			return;
		}
		if (bitmap != null) {
			current = new BitmapDrawable(BaseApplication.getContext().getResources(), bitmap);
		} else if (failed != null) {
			current = failed;
		}
		// The new drawable starts without bounds, and onBoundsChange fires only on a change, so
		// the bounds are copied here or the face would draw at zero size.
		current.setBounds(getBounds());
		// The decoder exists only after a cache miss, which is the only path that registers this
		// listener; destroying it stops further callbacks.
		decoder.destroy();
		invalidateSelf();
	}

	public Drawable getCurrentDrawable()
	{
		return current;
	}

	@Override
	protected void onBoundsChange(Rect bounds)
	{
		current.setBounds(bounds);
	}

	@Override
	public void draw(Canvas canvas)
	{
		current.draw(canvas);
	}

	@Override
	public int getIntrinsicWidth()
	{
		return current.getIntrinsicWidth();
	}

	@Override
	public int getIntrinsicHeight()
	{
		return current.getIntrinsicHeight();
	}

	@Override
	public void setAlpha(int alpha)
	{
		current.setAlpha(alpha);
	}

	@Override
	public void setColorFilter(ColorFilter cf)
	{
		current.setColorFilter(cf);
	}

	@Override
	public int getOpacity()
	{
		return PixelFormat.TRANSLUCENT;
	}
}
