package com.tencent.sc.activity;

import android.view.MotionEvent;
import android.view.View;

/** Hands the preview's touches to its gesture detector. */
class PreviewTouchListener implements View.OnTouchListener {
	private final SCPhotoPreview activity;

	PreviewTouchListener(SCPhotoPreview activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return activity.gestureDetector.onTouchEvent(event);
	}
}
