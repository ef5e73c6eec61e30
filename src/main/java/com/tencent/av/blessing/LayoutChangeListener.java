package com.tencent.av.blessing;

import android.view.ViewTreeObserver;

/** Each layout pass of the blessing screen fits the video grid and the lyrics to its height. */
public class LayoutChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final StarSendBlessingsActivity activity;
	public LayoutChangeListener(StarSendBlessingsActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onGlobalLayout() {
		if (activity.sizeChangeLayout != null) {
			activity.adjustForKeyboard(activity.sizeChangeLayout.getHeight());
			activity.adjustLrcLayout(activity.sizeChangeLayout.getHeight());
		}
	}
}
