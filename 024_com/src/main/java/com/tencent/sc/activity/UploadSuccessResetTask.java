package com.tencent.sc.activity;

import java.util.TimerTask;

/** Run two seconds after an upload succeeded: the progress dialog goes and the upload screen closes. */
class UploadSuccessResetTask extends TimerTask {
	private final QZoneUploadPhotoActivity activity;

	UploadSuccessResetTask(QZoneUploadPhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				if (activity.progressDialog != null) activity.progressDialog.dismiss();
				activity.finish();
			}
		});
	}
}
