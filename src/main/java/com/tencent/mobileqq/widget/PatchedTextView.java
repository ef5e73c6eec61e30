package com.tencent.mobileqq.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The app's TextView base for texts with spans (AnimationTextView): a plain TextView with its three
 * constructors.
 */
public class PatchedTextView extends TextView {
	public PatchedTextView(Context context) {
		super(context);
	}

	public PatchedTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PatchedTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
