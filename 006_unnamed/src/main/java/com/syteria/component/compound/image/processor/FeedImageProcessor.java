/*
 * Fits a feed image to a width limit and a height cap, then crops it at the pivot. Wide images
 * whose display width is over MAX_WIDTH_SCALE times their source width are first resized from the
 * source dimensions. The limits are fixed at construction and the pivot is set through the
 * constructor or setPivot. An ImageDrawable flagged alignTopLeft is cropped from the corner.
 */
package com.syteria.component.compound.image.processor;

import android.graphics.drawable.Drawable;

import com.syteria.component.widget.drawable.ImageDrawable;
import com.syteria.component.widget.drawable.ScaleDrawable;
import com.syteria.component.widget.drawable.ScaleDrawable$ScaleType;
import com.syteria.component.widget.drawable.SpecifiedDrawable;
import com.syteria.view.component.feed.BaseFeedContent;

/**
 * Feed 图片处理器
 * <p/>
 * 按限定宽高裁切图片
 * 如果显示宽度超出源图宽度MAX_WIDTH_SCALE倍，按源图尺寸重新计算宽高
 */
public class FeedImageProcessor extends CropByPivotProcessor {

	private static final float MAX_WIDTH_SCALE = 2.0f;

	private final int targetWidth;
	private final int targetHeight;

	public FeedImageProcessor(int targetWidth, int targetHeight) {
		this.targetWidth = targetWidth;
		this.targetHeight = targetHeight;
	}

	public FeedImageProcessor(int targetWidth, int targetHeight, float pivotX, float pivotY) {
		this(targetWidth, targetHeight);
		setPivot(pivotX, pivotY);
	}

	@Override
	public Drawable process(Drawable drawable) {
		// A non-positive limit turns the processor off, and the drawable is returned unwrapped.
		if (targetWidth <= 0 || targetHeight <= 0) {
			return drawable;
		}

		int drawableW = drawable.getIntrinsicWidth();
		int drawableH = drawable.getIntrinsicHeight();

		// use BaseFeedContent.GOLDEN_CUDGEL_RATIO to check if shouldn't clip
		if (drawableW == targetWidth && drawableH == targetHeight
				&& drawableW * BaseFeedContent.GOLDEN_CUDGEL_RATIO > drawableH) {
			// This is only reached on an exact size match that passes the GOLDEN_CUDGEL_RATIO
			// test; the drawable is then wrapped at its own size with no crop.
			return new SpecifiedDrawable(drawable, drawableW, drawableH);
		}

		int targetW = drawableW;
		int targetH = drawableH;
		// Only downscales: a drawable of 800x1200 with limits 400x300 gives scale 0.5 and size
		// 400x600. Narrower drawables keep their intrinsic size here.
		if (drawableW > targetWidth) {
			float drawableScale = (float) targetWidth / drawableW;
			targetW = targetWidth;
			targetH = (int) (drawableH * drawableScale);
		}

		float cropPivotX = pivotX;
		float cropPivotY = pivotY;
		// 宽图按源图尺寸重新计算宽高，必要时把 pivot 置于左上角
		if (drawable instanceof ImageDrawable) {
			ImageDrawable imageDrawable = (ImageDrawable) drawable;
			int srcWidth = imageDrawable.getSourceWidth();
			int srcHeight = imageDrawable.getSourceHeight();
			// Without positive source dimensions the recompute is skipped and the size from above
			// is kept.
			if (srcWidth > 0 && srcHeight > 0) {
				float widthScaleFromSource = (float) targetW / srcWidth;
				if (widthScaleFromSource > MAX_WIDTH_SCALE) {
					// 对宽图按照高度撑满的比例缩放
					float scaleFromSource;
					// Example with source 100x40 and size 400x160 (scale 4): a limit of 300 gives
					// 160 < 300, so the scale is 2 and the size is 200x80. A limit of 100 gives
					// 100/40 = 2.5, which is kept because it is above 2, so the size is 250x100.
					if (targetH >= this.targetHeight) {
						scaleFromSource = (float) this.targetHeight / srcHeight;
						// 缩放比例限制在MAX_WIDTH_SCALE之上
						if (MAX_WIDTH_SCALE >= scaleFromSource) {
							scaleFromSource = MAX_WIDTH_SCALE;
						}
					} else {
						scaleFromSource = MAX_WIDTH_SCALE;
					}
					// These casts truncate toward zero, and this size replaces the one computed
					// from the intrinsic width.
					targetW = (int) (srcWidth * scaleFromSource);
					targetH = (int) (srcHeight * scaleFromSource);
				}
			}
			if (imageDrawable.alignTopLeft) {
				// Only this call crops from 0,0; the configured pivot is kept for later calls.
				cropPivotX = 0;
				cropPivotY = 0;
			}
		}

		// 高度超出规定值应适当裁切
		if (targetH > this.targetHeight) {
			targetH = this.targetHeight;
		}

		ScaleDrawable cropedDrawable = new ScaleDrawable(drawable, ScaleDrawable$ScaleType.CROP_BY_PIVOT, cropPivotX, cropPivotY);
		return new SpecifiedDrawable(cropedDrawable, targetW, targetH);
	}
}
