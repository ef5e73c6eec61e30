package com.tencent.component.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;

/**
 * A frame that tells its listener when a layout pass is done (the window was resized, e.g. by the
 * input method) and keeps the ids of the children that move with it.
 */
public class ResizeFrameLayout extends FrameLayout {
	public interface OnLayoutFinishListener {
		void onFinish();
	}

	private OnLayoutFinishListener onLayoutFinishListener;
	private final ArrayList<Integer> scrollableChildren = new ArrayList<Integer>();

	public ResizeFrameLayout(Context context) {
		super(context);
	}

	public ResizeFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnLayoutFinishListener(OnLayoutFinishListener listener) {
		onLayoutFinishListener = listener;
	}

	public void addScrollableChild(int id) {
		if (!scrollableChildren.contains(id)) {
			scrollableChildren.add(id);
		}
	}

	public void removeScrollableChild(int id) {
		scrollableChildren.remove(Integer.valueOf(id));
	}

	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (onLayoutFinishListener != null) {
			onLayoutFinishListener.onFinish();
		}
	}
}
