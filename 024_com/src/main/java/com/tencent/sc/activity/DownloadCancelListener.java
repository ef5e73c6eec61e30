package com.tencent.sc.activity;

import android.content.DialogInterface;

/** Closes the "download QQ" prompt. */
class DownloadCancelListener implements DialogInterface.OnClickListener {
	private final TabQQActivity activity;

	DownloadCancelListener(TabQQActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
