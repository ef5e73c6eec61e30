package com.tencent.sc.activity;

import java.util.TimerTask;

/** Run two seconds after an upload failed: the progress dialog goes and the screen stays for another try. */
class UploadFailureResetTask extends TimerTask {
	private final QZoneUploadPhotoActivity activity;

	UploadFailureResetTask(QZoneUploadPhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				if (activity.progressDialog != null) activity.progressDialog.dismiss();
			}
		});
	}
}
