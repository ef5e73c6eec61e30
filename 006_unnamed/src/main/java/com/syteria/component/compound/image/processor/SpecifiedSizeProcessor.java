/*
 * Crops a drawable to a fixed target size around the pivot, and uses the top-left corner for an
 * ImageDrawable flagged alignTopLeft. The size is fixed at construction, and a non-positive width
 * or height turns processing off.
 */
package com.syteria.component.compound.image.processor;

import android.graphics.drawable.Drawable;

import com.syteria.component.widget.drawable.ImageDrawable;
import com.syteria.component.widget.drawable.ScaleDrawable;
import com.syteria.component.widget.drawable.ScaleDrawable$ScaleType;
import com.syteria.component.widget.drawable.SpecifiedDrawable;

/**
 * 指定尺寸的裁切图片处理器
 */
public class SpecifiedSizeProcessor extends CropByPivotProcessor {

	private final int targetWidth;
	private final int targetHeight;

	public SpecifiedSizeProcessor(int targetWidth, int targetHeight) {
		this.targetWidth = targetWidth;
		this.targetHeight = targetHeight;
	}

	public SpecifiedSizeProcessor(int targetWidth, int targetHeight, float pivotX, float pivotY) {
		this(targetWidth, targetHeight);
		setPivot(pivotX, pivotY);
	}

	@Override
	public Drawable process(Drawable drawable) {
		if (targetWidth <= 0 || targetHeight <= 0) {
			return drawable;
		}

		int drawableW = drawable.getIntrinsicWidth();
		int drawableH = drawable.getIntrinsicHeight();

		if (drawableW == targetWidth && drawableH == targetHeight) {
			// An exact size match is still wrapped in a SpecifiedDrawable, unlike
			// SpecifiedSizeVideoProcessor, which returns such a drawable as is.
			return new SpecifiedDrawable(drawable, targetWidth, targetHeight);
		}

		// 必要时把 pivot 置于左上角
		float px = pivotX;
		float py = pivotY;
		if (drawable instanceof ImageDrawable) {
			if (((ImageDrawable) drawable).alignTopLeft) {
				px = 0;
				py = 0;
			}
		}

		// Unlike the other pivot processors in this package, the target size is also passed to the
		// ScaleDrawable. The outer SpecifiedDrawable reports that same fixed size whatever the
		// input dimensions are.
		ScaleDrawable cropedDrawable = new ScaleDrawable(drawable, ScaleDrawable$ScaleType.CROP_BY_PIVOT, targetWidth, targetHeight,
				px, py);
		return new SpecifiedDrawable(cropedDrawable, targetWidth, targetHeight);
	}
}
