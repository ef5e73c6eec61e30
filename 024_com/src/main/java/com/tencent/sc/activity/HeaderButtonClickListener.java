package com.tencent.sc.activity;

import android.content.Intent;
import android.view.View;

import com.tencent.sc.app.ScSettingUtil;

/** The reminders page's "publish" button opens the mood page, as the QZone tab's does. */
class HeaderButtonClickListener implements View.OnClickListener {
	private final TabRemindActivity activity;

	HeaderButtonClickListener(TabRemindActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent it = new Intent(activity, QZonePublishMoodActivity.class);
		it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		ScSettingUtil.getPravitePreferences().edit().putString("isFromActivity", "isFromActivity").commit();
		activity.startActivityForResult(it, 100);
	}
}
