package com.tencent.sc.activity;

import android.content.DialogInterface;

/** Keeps the conversation: closes the delete prompt. */
class AlertCancelListener implements DialogInterface.OnClickListener {
	private final TabQQActivity activity;

	AlertCancelListener(TabQQActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
