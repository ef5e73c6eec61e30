package com.tencent.sc.activity;

import android.view.View;

/** The empty feed page's refresh button: a tap loads the feeds again. */
class TabQzoneRefreshClickListener implements View.OnClickListener {
	private final TabQzoneActivity activity;

	TabQzoneRefreshClickListener(TabQzoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.refreshList();
	}
}
