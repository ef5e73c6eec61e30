package com.syteria.component.textwidget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

/** An emoticon: its drawable, sized by its bounds, stands for one character and is never split. */
public class EmoCell extends TextCell {
	public Drawable emoDrawable;
	/** False while a placeholder stands for an image still being fetched. */
	public boolean isDrawableLoaded = true;

	public EmoCell() {
		super(0);
	}

	@Override
	public boolean isEmo() {
		return true;
	}

	@Override
	public float getWidth(Paint paint) {
		return emoDrawable == null ? 0 : emoDrawable.getBounds().right;
	}

	@Override
	public int getHeight(Paint paint) {
		return emoDrawable == null ? 0 : emoDrawable.getBounds().bottom;
	}

	@Override
	public void draw(Canvas canvas, Paint paint, int lineHeight, int textColor, int linkColor, int shrink) {
		if (bounds == null || emoDrawable == null) {
			return;
		}
		canvas.save();
		canvas.translate(bounds.left, bounds.top + (lineHeight - getHeight(paint)) / 2);
		emoDrawable.draw(canvas);
		canvas.restore();
	}
}
