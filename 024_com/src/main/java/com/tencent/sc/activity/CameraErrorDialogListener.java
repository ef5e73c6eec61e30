package com.tencent.sc.activity;

import android.content.DialogInterface;

/** Closes the notice that no camera could be started. */
class CameraErrorDialogListener implements DialogInterface.OnClickListener {
	private final QZonePublishMoodActivity activity;

	CameraErrorDialogListener(QZonePublishMoodActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
