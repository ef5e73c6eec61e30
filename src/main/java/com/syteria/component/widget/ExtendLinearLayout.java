package com.syteria.component.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * A LinearLayout that shows each touch-down to its listener first; a down that the listener
 * consumes (it returns true, e.g. after hiding the soft keyboard) goes no further.
 */
public class ExtendLinearLayout extends LinearLayout {
	private OnDownListener onDownListener;

	public ExtendLinearLayout(Context context) {
		super(context);
	}

	public ExtendLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnDownListener(OnDownListener listener) {
		onDownListener = listener;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN && onDownListener != null && onDownListener.onDown(ev)) {
			return true;
		}
		return super.dispatchTouchEvent(ev);
	}

	public interface OnDownListener {
		boolean onDown(MotionEvent ev);
	}
}
