package com.tencent.mobileqq.nearbyvideochat.ui;

import android.content.DialogInterface;

/** "Exit now" of the leave-chat dialog: the screen exits. */
public class ExitNegativeListener implements DialogInterface.OnClickListener {
	final AVActivity activity;

	public ExitNegativeListener(AVActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.doExit();
	}
}
