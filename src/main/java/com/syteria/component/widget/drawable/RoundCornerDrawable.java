package com.syteria.component.widget.drawable;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import unnamed.RoundCornerDrawableState;

/**
 * Draws its inner drawable clipped to its bounds with all four corners rounded by one radius.
 */
public class RoundCornerDrawable extends DrawableContainer {
	private final RoundCornerDrawableState state;
	private final Path clipPath = new Path();

	public RoundCornerDrawable(Drawable drawable, float radius) {
		state = new RoundCornerDrawableState(drawable, this, radius);
		setContainerState(state);
	}

	public RoundCornerDrawable(RoundCornerDrawableState source, Resources res) {
		state = new RoundCornerDrawableState(source, this, res);
		setContainerState(state);
	}

	@Override
	protected void onBoundsChange(Rect bounds) {
		super.onBoundsChange(bounds);
		clipPath.reset();
		clipPath.addRoundRect(new RectF(bounds), state.cornerRadius, state.cornerRadius, Path.Direction.CW);
	}

	@Override
	public void draw(Canvas canvas) {
		int saved = canvas.save();
		canvas.clipPath(clipPath);
		super.draw(canvas);
		canvas.restoreToCount(saved);
	}
}
