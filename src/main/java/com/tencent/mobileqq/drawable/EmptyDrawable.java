package com.tencent.mobileqq.drawable;

import android.graphics.drawable.ColorDrawable;

/** A drawable of one colour with a given size, a placeholder for a picture not loaded yet. */
public class EmptyDrawable extends ColorDrawable {
	private final int width;
	private final int height;

	public EmptyDrawable(int color, int width, int height) {
		super(color);
		this.width = width;
		this.height = height;
	}

	@Override
	public int getIntrinsicWidth() {
		return width;
	}

	@Override
	public int getIntrinsicHeight() {
		return height;
	}
}
