/*
 * Base type for drawable items with a position, a size, an optional alignment rectangle and a
 * matrix. adjust turns the sentinel values of x and y into real coordinates, using either the
 * alignment rectangle or the width and height passed in, and offsets ordinary coordinates by left
 * and top. Subclasses supply draw.
 */
package com.tencent.qqpicshow.model;

import android.graphics.Canvas;
import android.graphics.Matrix;

public abstract class Component {
	/**
	 * Sentinel positions. Any value greater than DRAW_ADJUST_RIGHT_BOTTOM is treated as an
	 * ordinary coordinate.
	 */
	public static final int DRAW_ADJUST_POSITION = -0x7FFFFFFF;
	public static final int DRAW_ADJUST_RIGHT_BOTTOM = DRAW_ADJUST_POSITION + 2;
	public static final int DRAW_ADJUST_CENTER = DRAW_ADJUST_POSITION + 1;
	protected int x;
	protected int y;
	protected int w;
	protected int h;
	protected int left;
	protected int top;
	/**
	 * -1 means no alignment rectangle is set, so centering and right or bottom alignment use the
	 * width and height passed to adjust.
	 */
	protected int right = -1;
	protected int bottom = -1;
	protected Matrix matrix;
	public int getWidth() {
		return w;
	}
	public int getHeight() {
		return h;
	}
	public void setPosition(int x, int y) {
		this.x = x;
		this.y = y;
	}
	public void setAlignRect(int l, int t, int r, int b) {
		// A rectangle without positive width and height is ignored, and the previous values stay.
		if (t < b && l < r) {
			left = l;
			top = t;
			right = r;
			bottom = b;
		}
	}
	public void setMatrix(Matrix matrix){
		this.matrix=matrix;
	}
	public void adjust(int w, int h) {
		// When both coordinates are sentinels, they end up at (left, top).
		if ((x==DRAW_ADJUST_POSITION)&&(y==DRAW_ADJUST_POSITION)) {
			x = 0;
		}
		int lx = 0;
		int ly = 0;
		if (y == DRAW_ADJUST_POSITION) {
			y = ly;
			ly += getHeight();
			lx = Math.max(lx, getWidth());
		}
		// Example: x = 10 with left = 20 becomes 30.
		if (x > DRAW_ADJUST_RIGHT_BOTTOM) {
			x = x + left;
		}
		if (y > DRAW_ADJUST_RIGHT_BOTTOM) {
			y = y + top;
		}
		switch (x) {
		case DRAW_ADJUST_POSITION:
			x = lx;
			lx += getWidth();
			ly = Math.max(ly, getHeight());
			break;
		case DRAW_ADJUST_CENTER:
			if (right > 0) {
				// Example: left 0, right 101 and width 50 give (0 + 101 - 50 + 1) / 2 = 26.
				x = (left + right - getWidth() + 1) / 2;
			} else {
				x = (w - getWidth() + 1) / 2 ;
			}
			if (x <= 0) {
				x = 0;
			}
			break;
		case DRAW_ADJUST_RIGHT_BOTTOM:
			if (right > 0) {
				x = right - getWidth();
			} else {
				x = w - getWidth();
			}
			if (x <= 0) {
				x = 0;
			}
			break;
		}
		switch (y) {
		case DRAW_ADJUST_POSITION:
			y = ly;
			ly += getHeight();
			lx = Math.max(lx, getWidth());
			break;
		case DRAW_ADJUST_CENTER:
			if (bottom > 0) {
				y = (top + bottom - getHeight() + 1) / 2;
			} else {
				// Example: h = 100 and height 50 give 51 / 2 + 1 = 26.
				y = (h - getHeight() + 1) / 2 + 1 ;
			}
			if (y <= 0) {
				y = 0;
			}
			break;
		case DRAW_ADJUST_RIGHT_BOTTOM:
			if (bottom > 0) {
				// Uses bottom, as in the horizontal case.
				y = bottom - getHeight();
			} else {
				y = h - getHeight();
			}
			if (y <= 0) {
				y = 0;
			}
			break;
		}
	}

	public abstract boolean draw(Canvas canvas);
}
