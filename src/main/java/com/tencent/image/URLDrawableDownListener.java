package com.tencent.image;

import android.view.View;

/** Told by a URLImageView how the loading of its URLDrawable goes. */
public interface URLDrawableDownListener
{
	void onLoadSuccessed(View view, URLDrawable drawable);

	void onLoadFialed(View view, URLDrawable drawable, Throwable cause);

	void onLoadCancelled(View view, URLDrawable drawable);

	void onLoadInterrupted(View view, URLDrawable drawable, InterruptedException cause);

	void onLoadProgressed(View view, URLDrawable drawable, int progress);
}
