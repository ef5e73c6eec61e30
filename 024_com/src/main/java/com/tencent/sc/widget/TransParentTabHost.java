/*
 * A TabHost that, before its normal drawing, reads the canvas's current matrix and sets that same
 * matrix back on it; only the single-Context constructor is given.
 */
package com.tencent.sc.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.Matrix;
import android.widget.TabHost;

public class TransParentTabHost extends TabHost {

	public TransParentTabHost(Context context) {
		super(context);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Matrix matrix = canvas.getMatrix();
		ColorMatrix colorMatrix = new ColorMatrix();
		canvas.setMatrix(matrix);
		super.onDraw(canvas);
	}
}
