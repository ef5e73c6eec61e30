package com.tencent.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A list whose header image grows while the list, already at its top, is pulled down, and goes
 * back to its size when the finger lifts.
 */
public class PullToZoomHeaderListView extends android.widget.ListView {
	private static final float MAX_SCALE = 1.5f;
	private View headerImage;
	private float downY = -1;

	public PullToZoomHeaderListView(Context context) {
		super(context);
	}

	public PullToZoomHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setHeaderImage(View image) {
		headerImage = image;
	}

	private boolean atTop() {
		return getFirstVisiblePosition() == 0 && (getChildCount() == 0 || getChildAt(0).getTop() >= 0);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (headerImage != null) {
			switch (ev.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				downY = ev.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				if (downY < 0)
					downY = ev.getY();
				float dy = ev.getY() - downY;
				if (dy > 0 && atTop() && headerImage.getHeight() > 0) {
					float scale = Math.min(MAX_SCALE, 1 + dy / 2 / headerImage.getHeight());
					headerImage.setScaleX(scale);
					headerImage.setScaleY(scale);
					return true;
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				downY = -1;
				headerImage.setScaleX(1);
				headerImage.setScaleY(1);
				break;
			}
		}
		return super.onTouchEvent(ev);
	}
}
