package com.tencent.mobileqq.nearbyvideochat.ui;

import android.content.DialogInterface;

import unnamed.CloseConfirmListener;

/**
 * "Exit now" of the leave-chat dialog: the call controller's close confirm hangs up and tells the
 * screen (event 108, which exits it).
 */
public class ExitNegativeListener implements DialogInterface.OnClickListener {
	final AVActivity activity;

	public ExitNegativeListener(AVActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		new CloseConfirmListener(activity.videoController, false, true).onClick(dialog, which);
	}
}
