package com.tencent.sc.activity;

import android.view.View;

/** The empty reminders page's refresh mark: a tap loads the feeds again. */
class ActivityClickListener implements View.OnClickListener {
	private final TabRemindActivity activity;

	ActivityClickListener(TabRemindActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.refreshFeed();
	}
}
