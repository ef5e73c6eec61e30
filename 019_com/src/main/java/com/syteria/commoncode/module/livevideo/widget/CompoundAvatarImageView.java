/*
 * Shows a uin avatar through the inherited loadAvatar, with a decoration bitmap drawn over its
 * top-right quarter. The decoration comes either from a URL, loaded asynchronously through
 * ImageLoader into this view's onImageLoaded, or from a drawable resource read at once. mDecorUrl
 * records the latest URL so that stale downloads are dropped. onDraw paints the decoration only
 * once both a bitmap and the lazily created paint exist.
 */
package com.syteria.commoncode.module.livevideo.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.syteria.adapter.livevideo.FLog;
import com.jalnovik.widget.AvatarImageView;
import com.tencent.component.media.image.ImageLoader;
import com.tencent.component.media.image.ImageLoader.ImageLoadListener;
import com.tencent.component.media.image.ImageLoader.Options;

public class CompoundAvatarImageView extends AvatarImageView implements ImageLoadListener {

	private RectF mDstRectF;
	private Paint mPaint;
	private Bitmap decorBmp;
	private String mDecorUrl;

	public CompoundAvatarImageView(Context context) {
		super(context);
	}

	public CompoundAvatarImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CompoundAvatarImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 设置角标<br>
	 *
	 * @param uin
	 * @param decorUrl
	 */
	public void set(long uin, String decorUrl) {
		// An empty URL clears any corner image loaded earlier.
		mDecorUrl = decorUrl;
		// mDecorUrl is assigned before the load, so a callback fired during loadImage already
		// matches it.
		if (!TextUtils.isEmpty(decorUrl)) {
			ImageLoader.getInstance().loadImage(decorUrl, this);
		} else {
			decorBmp = null;
			invalidate();
		}
		loadAvatar(uin);
	}
	
	/**
	 * 设置角标与资源id<br>
	 *
	 * @param uin
	 * @param resID
	 */
	public void set(long uin, int resID) {
		// Clearing the URL makes any pending URL download fail the match in onImageLoaded, so it
		// cannot replace this resource's bitmap.
		mDecorUrl = null;
		Drawable decorDrawable = getContext().getResources().getDrawable(resID);
		if (decorDrawable != null && decorDrawable instanceof BitmapDrawable) {
			if (mPaint == null) {
				mPaint = new Paint();
				mPaint.setAntiAlias(true);
			}

			if (mDstRectF == null) {
				mDstRectF = new RectF(0, 0, 0, 0);
			}
			
			decorBmp = ((BitmapDrawable) decorDrawable).getBitmap();
		} else {
			// When the resource is not a BitmapDrawable, the previous decoration bitmap stays in
			// place.
			FLog.w("widgetlog", "compoundavatarimageview not bitmapdrawable set!");
		}
		loadAvatar(uin);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (decorBmp != null && mPaint != null) {
			int w = canvas.getWidth();
			int h = canvas.getHeight();
			// The decoration fills the top-right quarter, so a 100x100 canvas gives the rectangle
			// (50, 0, 100, 50).
			mDstRectF.set(w * .5f, 0f, w, h * .5f);
			canvas.drawBitmap(decorBmp, null, mDstRectF, mPaint);
		}
	}

	@Override
	public void onImageCanceled(String url, Options options) {
	}

	@Override
	public void onImageFailed(String url, Options options) {
	}

	@Override
	public void onImageLoaded(String url, Drawable drawable, Options options) {
		// The cast assumes the loader returns a BitmapDrawable; loads for a URL other than the
		// most recently set one are ignored.
		if (!TextUtils.equals(url, mDecorUrl)) {
			return;
		}
		decorBmp = ((BitmapDrawable) drawable).getBitmap();
		// mPaint and mDstRectF are created together here because onDraw uses mDstRectF whenever
		// mPaint exists.
		if (mPaint == null) {
			mPaint = new Paint();

			mPaint.setAntiAlias(true);

			mDstRectF = new RectF(0, 0, 0, 0);
		}
		invalidate();
	}

	@Override
	public void onImageProgress(String url, float progress, Options options) {
	}
}
