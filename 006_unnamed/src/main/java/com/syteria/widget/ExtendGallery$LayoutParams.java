/*
 * A layout-parameter type with no fields of its own: each constructor forwards to
 * ViewGroup.LayoutParams, and the gallery accepts only children carrying this type.
 */
package com.syteria.widget;

import android.content.Context;
import android.util.AttributeSet;

public class ExtendGallery$LayoutParams extends android.view.ViewGroup.LayoutParams {
	public ExtendGallery$LayoutParams(Context context, AttributeSet attributeset) {
		super(context, attributeset);
	}

	public ExtendGallery$LayoutParams(int i, int j) {
		super(i, j);
	}

	public ExtendGallery$LayoutParams(android.view.ViewGroup.LayoutParams layoutparams) {
		super(layoutparams);
	}
}
