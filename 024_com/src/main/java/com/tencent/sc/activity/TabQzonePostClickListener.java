package com.tencent.sc.activity;

import android.view.View;

/** The title bar's "post" button opens the mood page (message 206 of the tab's handler). */
class TabQzonePostClickListener implements View.OnClickListener {
	private final TabQzoneActivity activity;

	TabQzonePostClickListener(TabQzoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.handler.sendEmptyMessage(206);
	}
}
