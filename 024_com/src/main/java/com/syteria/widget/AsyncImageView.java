package com.syteria.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.tencent.component.compound.image.ImageProcessor;

/** An ImageView that loads its image from a url in the background (see AsyncImageable). */
public class AsyncImageView extends ImageView implements AsyncImageable {
	private final AsyncImageable$AsyncImageableImpl asyncImageable = new AsyncImageable$AsyncImageableImpl(this, this);
	private boolean ignoreContentBounds;

	public AsyncImageView(Context context) {
		super(context);
	}

	public AsyncImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AsyncImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/** Draws the given drawable over the image; 0 removes it. */
	public void setForeground(int resId) {
		setForeground(resId == 0 ? null : getResources().getDrawable(resId));
	}

	@Override
	public void setDefaultImage(int defaultImage) {
		asyncImageable.setDefaultImage(defaultImage);
	}

	/** The live room's name for setDefaultImage. */
	public void setAsyncDefaultImage(int defaultImage) {
		setDefaultImage(defaultImage);
	}

	public void setAsyncDefaultImage(Drawable defaultImage) {
		asyncImageable.setDefaultImage(defaultImage);
	}

	public void setApplyDefaultImage(boolean apply) {
		asyncImageable.setApplyDefaultImage(apply);
	}

	public String getAsyncImage() {
		return asyncImageable.getAsyncImage();
	}

	@Override
	public void setFailImage(int failImage) {
		asyncImageable.setFailImage(failImage);
	}

	@Override
	public void setAsyncImage(String url) {
		asyncImageable.setAsyncImage(url);
	}

	@Override
	public void setAsyncImage(String url, String... urls) {
		asyncImageable.setAsyncImage(url, urls);
	}

	@Override
	public void setAsyncClipSize(int width, int height) {
		asyncImageable.setAsyncClipSize(width, height);
	}

	@Override
	public void setAsyncPriority(boolean priority) {
		asyncImageable.setAsyncPriority(priority);
	}

	@Override
	public void setAsyncImageProcessor(ImageProcessor processor) {
		asyncImageable.setAsyncImageProcessor(processor);
	}

	@Override
	public void setAsyncPreferQuality(boolean prefer) {
		asyncImageable.setAsyncPreferQuality(prefer);
	}

	@Override
	public void setAsyncJustCover(boolean justCover) {
		asyncImageable.setAsyncJustCover(justCover);
	}

	@Override
	public void setAsyncImageListener(AsyncImageable$AsyncImageListener listener) {
		asyncImageable.setAsyncImageListener(listener);
	}

	@Override
	public void setInternalAsyncImageListener(AsyncImageable$AsyncImageListener listener) {
		asyncImageable.setInternalAsyncImageListener(listener);
	}

	@Override
	public void setAsyncAlwaysLoad(boolean always) {
		asyncImageable.setAsyncAlwaysLoad(always);
	}

	@Override
	public void setUseBlobCache(boolean useBlobCache) {
		asyncImageable.setUseBlobCache(useBlobCache);
	}

	@Override
	public void setNeedClipImage(boolean needClip) {
		asyncImageable.setNeedClipImage(needClip);
	}

	/** With true the view takes the size its parent gives, whatever the size of its image. */
	public void setIgnoreContentBounds(boolean ignore) {
		this.ignoreContentBounds = ignore;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (ignoreContentBounds) {
			setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
					getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	/** Shows the image, running in on it when given (out is for the old image, which is replaced at once). */
	public void setImageResource(int resId, Animation in, Animation out) {
		super.setImageResource(resId);
		if (in != null) {
			startAnimation(in);
		}
	}

	public void setImageDrawable(Drawable drawable, Animation in, Animation out) {
		super.setImageDrawable(drawable);
		if (in != null) {
			startAnimation(in);
		}
	}
}
