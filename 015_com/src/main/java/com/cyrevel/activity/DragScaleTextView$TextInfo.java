/*
 * Pairs a bitmap with left and top float coordinates.
 */
package com.cyrevel.activity;

import android.graphics.Bitmap;

public class DragScaleTextView$TextInfo {
	public float left;
	public float top;
	Bitmap bitmap;
}
