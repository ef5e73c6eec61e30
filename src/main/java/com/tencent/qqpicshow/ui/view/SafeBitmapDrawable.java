package com.tencent.qqpicshow.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;

/**
 * A bitmap drawable that draws nothing once its bitmap has been recycled, so a cached thumbnail
 * that is freed while still shown does not break drawing.
 */
public class SafeBitmapDrawable extends BitmapDrawable {
	public SafeBitmapDrawable(Context context, Bitmap bitmap) {
		super(context.getResources(), bitmap);
	}

	@Override
	public void draw(Canvas canvas) {
		Bitmap bitmap = getBitmap();
		if (bitmap != null && !bitmap.isRecycled()) {
			super.draw(canvas);
		}
	}
}
