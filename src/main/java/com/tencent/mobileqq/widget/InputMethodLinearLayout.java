package com.tencent.mobileqq.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** A LinearLayout that tells its listener when the soft keyboard shrinks (shown) or frees (hidden) it. */
public class InputMethodLinearLayout extends LinearLayout {
	private InputMethodLinearLayout$onSizeChangedListenner listener;

	public InputMethodLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnSizeChangedListenner(InputMethodLinearLayout$onSizeChangedListenner listener) {
		this.listener = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (listener != null && oldh != 0 && h != oldh)
			listener.onSizeChange(h < oldh);
	}
}
