package com.syteria.activities.base;

import android.view.View;

/** The title bar's left view goes back: it closes the screen. */
class BackClickListener implements View.OnClickListener {
	private final IphoneTitleBarActivity activity;

	BackClickListener(IphoneTitleBarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBack();
	}
}
