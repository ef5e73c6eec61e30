package com.tencent.sc.activity;

import android.view.View;

/** The upload screen's cancel button: asks the screen to drop the upload and close (message 696969). */
class UploadCancelClickListener implements View.OnClickListener {
	private final QZoneUploadPhotoActivity activity;

	UploadCancelClickListener(QZoneUploadPhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.handler.sendEmptyMessage(696969);
	}
}
