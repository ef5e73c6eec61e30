/*
 * Adds rounded corners to a drawable when the stored radius is non-zero; the radius can be changed
 * between calls.
 */
package com.syteria.component.compound.image.processor;

import android.graphics.drawable.Drawable;

import com.tencent.component.compound.image.ImageProcessor;
import com.syteria.component.widget.drawable.RoundCornerDrawable;

/**
 * 圆角处理器
 */
public class RoundCornerProcessor extends ImageProcessor {

	private float radius;

	public RoundCornerProcessor(float radius) {
		this.radius = radius;
	}

	public void setRadius(float radius) {
		this.radius = radius;
	}

	public float getRadius() {
		return radius;
	}

	@Override
	public Drawable process(Drawable drawable) {
		// Only a radius of exactly 0 skips wrapping. Any other value, negative included, is passed
		// to RoundCornerDrawable.
		return radius != 0 ? new RoundCornerDrawable(drawable, radius) : drawable;
	}
}
