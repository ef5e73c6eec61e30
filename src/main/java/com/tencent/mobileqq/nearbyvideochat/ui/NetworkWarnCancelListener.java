package com.tencent.mobileqq.nearbyvideochat.ui;

import android.content.DialogInterface;

/** "Cancel" of the mobile data warning: the chat is not run on mobile data, and the screen exits. */
public class NetworkWarnCancelListener implements DialogInterface.OnClickListener {
	final AVActivity activity;

	public NetworkWarnCancelListener(AVActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.doExit();
	}
}
