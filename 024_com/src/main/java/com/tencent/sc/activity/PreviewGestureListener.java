package com.tencent.sc.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * The preview's gestures: a tap shows or hides the title and button bars, a drag pans a zoomed
 * photo, and a double tap zooms in, or back out when zoomed.
 */
class PreviewGestureListener extends GestureDetector.SimpleOnGestureListener {
	private final SCPhotoPreview activity;

	PreviewGestureListener(SCPhotoPreview activity) {
		this.activity = activity;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return true;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		SCPhotoPreview.access$1100(activity, false);
		return true;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
		if (activity.photoView.getScale() > 1.0F) {
			activity.photoView.panBy(-dx, -dy);
		}
		return true;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		if (activity.photoView.getScale() > 1.0F) {
			activity.photoView.zoomTo(1.0F);
		} else {
			activity.photoView.zoomIn();
		}
		return true;
	}
}
