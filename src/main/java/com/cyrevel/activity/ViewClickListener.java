package com.cyrevel.activity;

import android.view.View;

/** A tap on a history row's bubble closes a row that is slid open. */
class ViewClickListener implements View.OnClickListener {
	private final CyreVelStatusHistoryActivity activity;

	ViewClickListener(CyreVelStatusHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (this.activity.listView != null) {
			this.activity.listView.resetSlideState();
		}
	}
}
