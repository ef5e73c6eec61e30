package com.tencent.sc.activity;

import android.content.DialogInterface;

import com.tencent.sc.app.ScSettingUtil;

/** The user agrees to send the position with moods: that is kept, and the lookup starts. */
class LbsDialogNeutralListener implements DialogInterface.OnClickListener {
	private final QZonePublishMoodActivity activity;

	LbsDialogNeutralListener(QZonePublishMoodActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.lbsConfirmed = true;
		ScSettingUtil.getPravitePreferences().edit().putBoolean("isLbsConfirmed", true).commit();
		activity.requestLocation();
	}
}
