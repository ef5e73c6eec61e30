package com.tencent.sc.activity;

import android.view.View;
import android.widget.ImageView;

import com.tencent.sc.R;
import com.tencent.sc.app.ScSettingUtil;

/** Turns on or off whether a new mood also goes to the QQ signature ("isSyncQQ"), and shows the new state. */
class QqSyncClickListener implements View.OnClickListener {
	private final QZonePublishMoodActivity activity;

	QqSyncClickListener(QZonePublishMoodActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		boolean on = !ScSettingUtil.getSettingPreferences().getBoolean("isSyncQQ", false);
		ScSettingUtil.getSettingPreferences().edit().putBoolean("isSyncQQ", on).commit();
		((ImageView) activity.qqSyncLayout.getChildAt(2)).setImageResource(on ? R.drawable.sc_check_on : R.drawable.sc_check_off);
	}
}
