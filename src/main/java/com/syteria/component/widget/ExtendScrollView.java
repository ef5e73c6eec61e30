package com.syteria.component.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * A ScrollView that shows each touch-down to its listener first. A down that the listener consumes
 * (it returns true, e.g. after hiding the soft keyboard) goes no further, and neither do the later
 * events of that gesture that the listener names as consumed.
 */
public class ExtendScrollView extends ScrollView {
	private OnDownListener onDownListener;
	private int editTextId;

	public ExtendScrollView(Context context) {
		super(context);
	}

	public ExtendScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** The editor inside this view that scrolls its own text: a drag on it while it can scroll is left to it. */
	public void setEditTextId(int id) {
		editTextId = id;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		View edit = editTextId == 0 ? null : findViewById(editTextId);
		if (edit != null && (edit.canScrollVertically(1) || edit.canScrollVertically(-1))) {
			Rect rect = new Rect();
			edit.getHitRect(rect);
			offsetDescendantRectToMyCoords((View) edit.getParent(), rect);
			if (rect.contains((int) ev.getX(), (int) ev.getY() + getScrollY())) {
				return false;
			}
		}
		return super.onInterceptTouchEvent(ev);
	}

	public void setOnDownListener(OnDownListener listener) {
		onDownListener = listener;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (onDownListener != null) {
			boolean consumed = ev.getAction() == MotionEvent.ACTION_DOWN ? onDownListener.onDown(ev)
					: onDownListener.isConsumedDown(ev);
			if (consumed) {
				return true;
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	public interface OnDownListener {
		boolean onDown(MotionEvent ev);

		/** True for the events of a gesture whose down the listener consumed. */
		boolean isConsumedDown(MotionEvent ev);
	}
}
