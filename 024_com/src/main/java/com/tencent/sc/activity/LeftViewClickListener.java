package com.tencent.sc.activity;

import android.view.View;

import com.tencent.sc.app.DraftMgr;
import com.tencent.sc.app.ScAppStatusMgr;

/** The title bar's back button: keeps the text as a draft (not for a showcard mood) and closes. */
class LeftViewClickListener implements View.OnClickListener {
	private final QZonePublishMoodActivity activity;

	LeftViewClickListener(QZonePublishMoodActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.photoUploader.cancel();
		if (!ScAppStatusMgr.isFromShowCard) {
			DraftMgr.setMoodDraft(activity, activity.contentEdit.getText().toString());
		}
		activity.finishAndNotify();
	}
}
