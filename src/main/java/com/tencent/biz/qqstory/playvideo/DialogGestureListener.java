package com.tencent.biz.qqstory.playvideo;

import android.view.GestureDetector;
import android.view.MotionEvent;

/** A fling down on the watchers dialog's list (at its top) closes the dialog. */
public class DialogGestureListener extends GestureDetector.SimpleOnGestureListener {
	private final StoryPlayVideoPrivacyListDialog dialog;

	public DialogGestureListener(StoryPlayVideoPrivacyListDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		if (e1 != null && e2 != null && e2.getY() - e1.getY() > 200 && dialog.scrollPosition <= 0) {
			dialog.dismiss();
			return true;
		}
		return false;
	}
}
