/*
 * Center-crops video frame drawables to a fixed size. It takes no pivot, so it extends
 * ImageProcessor directly rather than CropByPivotProcessor.
 */
package com.syteria.component.compound.image.processor;

import android.graphics.drawable.Drawable;

import com.tencent.component.compound.image.ImageProcessor;
import com.syteria.component.widget.drawable.ScaleDrawable;
import com.syteria.component.widget.drawable.ScaleDrawable$ScaleType;
import com.syteria.component.widget.drawable.SpecifiedDrawable;

/**
 * 指定尺寸的裁切视频图片处理器
 */
public class SpecifiedSizeVideoProcessor extends ImageProcessor {

	private final int width;
	private final int height;

	public SpecifiedSizeVideoProcessor(int width, int height) {
		this.width = width;
		this.height = height;
	}

	@Override
	public Drawable process(Drawable drawable) {
		if (width <= 0 || height <= 0) {
			return drawable;
		}

		int drawableW = drawable.getIntrinsicWidth();
		int drawableH = drawable.getIntrinsicHeight();

		// When the size already matches, the same drawable object is returned with no wrapper.
		if (drawableW == width && drawableH == height) {
			return drawable;
		}

		// CROP_CENTER is built without pivot arguments, and the result reports the configured
		// width and height.
		ScaleDrawable cropedDrawable = new ScaleDrawable(drawable, ScaleDrawable$ScaleType.CROP_CENTER);
		return new SpecifiedDrawable(cropedDrawable, width, height);
	}
}
