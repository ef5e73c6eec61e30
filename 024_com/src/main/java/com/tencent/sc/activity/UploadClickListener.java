package com.tencent.sc.activity;

import android.view.View;

/** The upload screen's upload button: asks the screen to open its progress dialog and start the upload (message 606). */
class UploadClickListener implements View.OnClickListener {
	private final QZoneUploadPhotoActivity activity;

	UploadClickListener(QZoneUploadPhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.handler.sendEmptyMessage(606);
	}
}
