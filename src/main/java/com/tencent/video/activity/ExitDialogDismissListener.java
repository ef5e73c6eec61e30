package com.tencent.video.activity;

import android.content.DialogInterface;

/** ChatVideoActivity's exit dialog is gone: Back or close may show it again. */
public class ExitDialogDismissListener implements DialogInterface.OnDismissListener {
	final ChatVideoActivity activity;
	public ExitDialogDismissListener(ChatVideoActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onDismiss(DialogInterface dialog) {
		activity.dialogShown = 0;
		activity.exitDialog = null;
	}
}
