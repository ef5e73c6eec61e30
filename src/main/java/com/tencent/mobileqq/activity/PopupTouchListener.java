package com.tencent.mobileqq.activity;

import android.view.MotionEvent;
import android.view.View;

/** A touch outside the troop message popup of the chat options closes it. */
public class PopupTouchListener implements View.OnTouchListener {
	private final ChatOptionActivity activity;

	public PopupTouchListener(ChatOptionActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_OUTSIDE && activity.popupDialog != null
				&& activity.popupDialog.isShowing()) {
			activity.popupDialog.dismiss();
			return true;
		}
		return false;
	}
}
