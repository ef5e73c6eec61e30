package com.tencent.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that shows URLDrawables: it redraws once the image is loaded and reports the
 * loading to its URLDrawableDownListener.
 */
public class URLImageView extends ImageView
{
	private URLDrawableDownListener downListener;

	public URLImageView(Context context)
	{
		super(context);
	}

	public URLImageView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public URLImageView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public void setURLDrawableDownListener(URLDrawableDownListener listener)
	{
		this.downListener = listener;
	}

	/** Shows the image at url, with the given placeholder until it is loaded. */
	public void setImageURL(String url)
	{
		setImageDrawable(URLDrawable.getDrawable(url));
	}

	@Override
	public void setImageDrawable(Drawable drawable)
	{
		super.setImageDrawable(drawable);
		if (drawable instanceof URLDrawable) {
			final URLDrawable d = (URLDrawable) drawable;
			d.viewListener = new URLDrawable.URLDrawableListener() {
				@Override
				public void onLoadSuccessed(URLDrawable dr)
				{
					if (getDrawable() == dr) {
						// size may have changed from the placeholder's
						URLImageView.super.setImageDrawable(null);
						URLImageView.super.setImageDrawable(dr);
					}
					if (downListener != null) {
						downListener.onLoadSuccessed(URLImageView.this, dr);
					}
				}

				@Override
				public void onLoadFialed(URLDrawable dr, Throwable cause)
				{
					invalidate();
					if (downListener != null) {
						downListener.onLoadFialed(URLImageView.this, dr, cause);
					}
				}

				@Override
				public void onLoadCanceled(URLDrawable dr)
				{
					if (downListener != null) {
						downListener.onLoadCancelled(URLImageView.this, dr);
					}
				}

				@Override
				public void onLoadProgressed(URLDrawable dr, int progress)
				{
					if (downListener != null) {
						downListener.onLoadProgressed(URLImageView.this, dr, progress);
					}
				}
			};
			if (d.getStatus() == URLDrawable.SUCCESSED && downListener != null) {
				downListener.onLoadSuccessed(this, d);
			}
		}
	}
}
