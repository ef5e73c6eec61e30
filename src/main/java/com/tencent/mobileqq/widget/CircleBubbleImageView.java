package com.tencent.mobileqq.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.ImageView;

import com.tencent.image.URLDrawable;

/**
 * An image view that shows its picture in a rounded bubble (while bubbleEnabled) and redraws when
 * the URLDrawable it listens to has loaded, failed or moved on.
 */
public class CircleBubbleImageView extends ImageView implements URLDrawable.URLDrawableListener {
	public boolean bubbleEnabled = true;
	private final Path clip = new Path();
	private final RectF bounds = new RectF();

	public CircleBubbleImageView(Context context) {
		super(context);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (bubbleEnabled) {
			float r = 8 * getResources().getDisplayMetrics().density;
			bounds.set(0, 0, getWidth(), getHeight());
			clip.reset();
			clip.addRoundRect(bounds, r, r, Path.Direction.CW);
			canvas.clipPath(clip);
		}
		super.onDraw(canvas);
	}

	@Override
	public void onLoadSuccessed(URLDrawable drawable) {
		invalidate();
	}

	@Override
	public void onLoadFialed(URLDrawable drawable, Throwable cause) {
		invalidate();
	}

	@Override
	public void onLoadCanceled(URLDrawable drawable) {
	}

	@Override
	public void onLoadProgressed(URLDrawable drawable, int progress) {
	}
}
