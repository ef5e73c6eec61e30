/*
 * Maps a drawable into a view for AnyScaleTypeImageView. The single constant scales a drawable
 * larger than the view on both axes to fill it, cropping the overflow. Any other drawable is drawn
 * at its own size, centred.
 */
package com.tencent.mobileqq.widget;

import android.graphics.Matrix;
import android.graphics.drawable.Drawable;

public enum CustomScaleType  implements AnyScaleTypeImageView.DisplayRuleDef
{
	CENTER_SMALL_SCALE_BIG_RULE{
		@Override
		public Matrix getMatrix(Drawable drawable, int viewWidth,
				int viewHeight) {
			Matrix matrix = new Matrix();
			if(drawable == null){
				return matrix;
			}
			int width = drawable.getIntrinsicWidth();
			int height = drawable.getIntrinsicHeight();
			// Scaling happens only when both sides exceed the view. Example: 400x300 into 200x200
			// compares 80000 with 60000 and takes the height factor 200/300. The scaled 267x200
			// image then shifts left by about 33 so the crop is centred.
			if(width > viewWidth && height > viewHeight){
				//缩放bitmap,居中显示
				float realFactor = 0;
				float translateX = 0;
				float translateY = 0;
				
				if(width * viewHeight > viewWidth * height){
					//宽
					realFactor = (float)viewHeight / (float)height;
					translateX = (viewWidth - width * realFactor) * 0.5f;
				}else{
					//高
					realFactor = (float)viewWidth / (float)width;
					translateY = (viewHeight - height* realFactor) * 0.5f;
				}
				
				matrix.setScale(realFactor,realFactor);
				matrix.postTranslate((int)(0.5f + translateX), (int)(0.5f + translateY));
				
			}else{
				//直接把图片画在中间
				matrix.postTranslate((int)((viewWidth - width) * 0.5f + 0.5f), (int)((viewHeight - height) * 0.5f + 0.5f));
			}
			return matrix;
		}};
	@Override
	public abstract Matrix getMatrix(Drawable drawable, int viewWidth,
			int viewHeight);
}
