package com.tencent.sc.activity;

import android.view.View;
import android.widget.ImageView;

import com.tencent.sc.R;
import com.tencent.sc.app.ScSettingUtil;

/** Turns on or off whether a new mood also goes to the microblog ("isSyncMB"), and shows the new state. */
class MbSyncClickListener implements View.OnClickListener {
	private final QZonePublishMoodActivity activity;

	MbSyncClickListener(QZonePublishMoodActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		boolean on = !ScSettingUtil.getSettingPreferences().getBoolean("isSyncMB", false);
		ScSettingUtil.getSettingPreferences().edit().putBoolean("isSyncMB", on).commit();
		((ImageView) activity.mbSyncLayout.getChildAt(2)).setImageResource(on ? R.drawable.sc_check_on : R.drawable.sc_check_off);
	}
}
