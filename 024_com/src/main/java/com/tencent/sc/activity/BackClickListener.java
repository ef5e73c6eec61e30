package com.tencent.sc.activity;

import android.view.View;

/** The message box's title (with its back arrow) closes the box. */
class BackClickListener implements View.OnClickListener {
	private final MessageBoxActivity activity;

	BackClickListener(MessageBoxActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
