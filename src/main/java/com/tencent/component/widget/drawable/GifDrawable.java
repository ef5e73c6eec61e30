package com.tencent.component.widget.drawable;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;

/** The frames of a decoded GIF played in a loop, each for its delay. */
public class GifDrawable extends AnimationDrawable {
	public GifDrawable() {
		setOneShot(false);
	}

	public void addGifFrame(Bitmap bitmap, int delay) {
		addFrame(new BitmapDrawable(null, bitmap), delay);
	}
}
