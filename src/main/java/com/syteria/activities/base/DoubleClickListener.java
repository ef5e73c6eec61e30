package com.syteria.activities.base;

import android.view.View;

/** Two taps on the title within a second are a double click. */
class DoubleClickListener implements View.OnClickListener {
	private final IphoneTitleBarActivity activity;

	DoubleClickListener(IphoneTitleBarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		long now = System.currentTimeMillis();
		if (now - activity.lastClickTime < 1000) {
			IphoneTitleBarActivity.onTitleDoubleClick();
		}
		activity.lastClickTime = now;
	}
}
