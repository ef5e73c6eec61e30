package com.tencent.biz.qqstory.playvideo;

import android.view.MotionEvent;
import android.view.View;

/** Hands the watchers dialog's touches to its gesture detector. */
public class DialogTouchListener implements View.OnTouchListener {
	private final StoryPlayVideoPrivacyListDialog dialog;

	public DialogTouchListener(StoryPlayVideoPrivacyListDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		dialog.gestureDetector.onTouchEvent(event);
		return false;
	}
}
