/*
 * Scales a feed thumbnail to fit inside the target box, up or down. It caps the height at the
 * width times GOLDEN_CUDGEL_RATIO and crops at the pivot, or at the top-left corner for an
 * ImageDrawable flagged alignTopLeft. A non-positive limit returns the input untouched.
 */
package com.syteria.component.compound.image.processor;

import android.graphics.drawable.Drawable;

import com.syteria.component.widget.drawable.ImageDrawable;
import com.syteria.component.widget.drawable.ScaleDrawable;
import com.syteria.component.widget.drawable.ScaleDrawable$ScaleType;
import com.syteria.component.widget.drawable.SpecifiedDrawable;
import com.syteria.view.component.feed.BaseFeedContent;

/**
 * Feed 缩略图处理器
 */
public class FeedThumbnailProcessor extends CropByPivotProcessor {

	private final int targetWidth;
	private final int targetHeight;

	public FeedThumbnailProcessor(int targetWidth, int targetHeight) {
		this.targetWidth = targetWidth;
		this.targetHeight = targetHeight;
	}

	public FeedThumbnailProcessor(int targetWidth, int targetHeight, float pivotX, float pivotY) {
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

		// use BaseFeedContent.GOLDEN_CUDGEL_RATIO to check if shouldn't clip
		if (drawableW == targetWidth && drawableH == targetHeight
				&& drawableW * BaseFeedContent.GOLDEN_CUDGEL_RATIO > drawableH) {
			// On an exact match that passes the ratio test, the drawable is only wrapped at its
			// own size.
			return new SpecifiedDrawable(drawable, drawableW, drawableH);
		}

		// The smaller ratio makes both sides fit. A 100x50 drawable in a 200x200 box gives min(2,
		// 4) = 2, so the size is 200x100 before the height cap.
		float scale = Math.min((float) targetWidth / drawableW, (float) targetHeight / drawableH);
		int targetW = (int) (drawableW * scale);
		// The height is the smaller of the scaled height and the width times GOLDEN_CUDGEL_RATIO.
		// Both are truncated to int.
		int targetH = (int) Math.min(drawableH * scale, targetW * BaseFeedContent.GOLDEN_CUDGEL_RATIO);
		float cropPivotX = pivotX;
		float cropPivotY = pivotY;
		if (drawable instanceof ImageDrawable) {
			if (((ImageDrawable) drawable).alignTopLeft) {
				// Only this call crops from 0,0; the configured pivot is kept for later calls.
				cropPivotX = 0;
				cropPivotY = 0;
			}
		}
		ScaleDrawable cropedDrawable = new ScaleDrawable(drawable, ScaleDrawable$ScaleType.CROP_BY_PIVOT, cropPivotX, cropPivotY);
		return new SpecifiedDrawable(cropedDrawable, targetW, targetH);
	}
}
