package com.tencent.mobileqq.util;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

/**
 * Puts a drawable that ImageWorker has loaded (or its placeholder) on a view. ImageWorker calls
 * setDrawable; the loaders in the parts name the callback onImageLoaded, setImage, applyImage or
 * applyBackground. Each name forwards to the next, so a loader overrides the one it names; the
 * last one, left alone, shows the drawable the way ImageWorker does without a loader (image of an
 * ImageView, else background).
 */
public interface ImageLoader
{
	default void setDrawable(View view, Drawable drawable)
	{
		onImageLoaded(view, drawable);
	}

	default void onImageLoaded(View view, Drawable drawable)
	{
		setImage(view, drawable);
	}

	default void setImage(View view, Drawable drawable)
	{
		applyImage(view, drawable);
	}

	default void applyImage(View view, Drawable drawable)
	{
		applyBackground(view, drawable);
	}

	/** A load gave no image; the view keeps what it shows (its placeholder). */
	default void onLoadFailed(View view, Drawable drawable)
	{
	}

	default void applyBackground(View view, Drawable drawable)
	{
		if (view instanceof ImageView)
		{
			((ImageView) view).setImageDrawable(drawable);
		}
		else if (view != null)
		{
			view.setBackgroundDrawable(drawable);
		}
	}
}
