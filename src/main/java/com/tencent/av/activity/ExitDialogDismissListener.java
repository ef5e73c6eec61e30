package com.tencent.av.activity;

import android.content.DialogInterface;

/** The exit dialog is gone: another can open, and the special model's back button comes back. */
public class ExitDialogDismissListener implements DialogInterface.OnDismissListener {
	final VideoChatActivity activity;

	public ExitDialogDismissListener(VideoChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		activity.exitDialogCount = 0;
		if (VideoChatActivity.access$1300(activity) && !activity.isFinishing())
			VideoChatActivity.access$1400(activity);
	}
}
