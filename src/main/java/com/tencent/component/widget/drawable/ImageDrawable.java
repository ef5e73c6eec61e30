package com.tencent.component.widget.drawable;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * A decoded picture of the image cache as a drawable. A positive targetDensity draws the bitmap at
 * that density; clipHeight is the height the picture was decoded for (-1 when unbounded).
 */
public class ImageDrawable extends BitmapDrawable {
	public final int clipHeight;

	public ImageDrawable(Bitmap bitmap, int clipHeight, int targetDensity, byte flags) {
		super(null, bitmap);
		this.clipHeight = clipHeight;
		if (targetDensity > 0) {
			setTargetDensity(targetDensity);
		}
	}
}
