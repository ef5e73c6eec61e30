package com.tencent.component.compound.image.processor;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.tencent.component.compound.image.ImageProcessor;

/**
 * The compound loader's form of com.syteria.business.image.processor.SimpImageProcessor: shrinks a
 * bitmap to fit maxWidth by maxHeight, keeping its aspect ratio.
 */
public class SimpImageProcessor extends ImageProcessor {
	private final int maxWidth;
	private final int maxHeight;

	public SimpImageProcessor(int maxWidth, int maxHeight) {
		this.maxWidth = maxWidth;
		this.maxHeight = maxHeight;
	}

	@Override
	public Drawable process(Drawable drawable) {
		if (!(drawable instanceof BitmapDrawable)) {
			return drawable;
		}
		com.syteria.business.image.processor.SimpImageProcessor scaler = new com.syteria.business.image.processor.SimpImageProcessor(maxWidth, maxHeight);
		// The loader keeps the source bitmap, so the scaler must not recycle it.
		scaler.setSource(true, ((BitmapDrawable) drawable).getBitmap());
		Bitmap bitmap = (Bitmap) scaler.process();
		return bitmap == null ? drawable : new BitmapDrawable(bitmap);
	}
}
