/*
 * Wraps a drawable in a CROP_BY_PIVOT ScaleDrawable at the stored pivot, then in a
 * SpecifiedDrawable that reports the input's own intrinsic size. The subclasses in this package
 * reuse the pivot fields and setPivot.
 */
package com.syteria.component.compound.image.processor;

import android.graphics.drawable.Drawable;

import com.tencent.component.compound.image.ImageProcessor;
import com.syteria.component.widget.drawable.ScaleDrawable;
import com.syteria.component.widget.drawable.ScaleDrawable$ScaleType;
import com.syteria.component.widget.drawable.SpecifiedDrawable;

/**
 * 可以设置pivot的裁切图片处理器，指定pivot值
 * 实现参考 {@link ScaleDrawable}
 */
public class CropByPivotProcessor extends ImageProcessor {

	private static final float PIVOT_DEFAULT_VALUE = 0f;

	/**
	 * Both pivot coordinates start at 0 until setPivot is called.
	 */
	protected float pivotX = PIVOT_DEFAULT_VALUE;
	protected float pivotY = PIVOT_DEFAULT_VALUE;

	public void setPivot(float x, float y) {
		// The check only skips writing equal values, so the result matches plain assignment.
		if (pivotX != x || pivotY != y) {
			pivotX = x;
			pivotY = y;
		}
	}

	@Override
	public Drawable process(Drawable drawable) {
		// Size is read from the unwrapped drawable, so the wrapper keeps the original intrinsic
		// width and height.
		int targetW = drawable.getIntrinsicWidth();
		int targetH = drawable.getIntrinsicHeight();

		ScaleDrawable cropped = new ScaleDrawable(drawable, ScaleDrawable$ScaleType.CROP_BY_PIVOT, pivotX, pivotY);
		return new SpecifiedDrawable(cropped, targetW, targetH);
	}
}
