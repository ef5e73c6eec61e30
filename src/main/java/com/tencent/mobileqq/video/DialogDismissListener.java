package com.tencent.mobileqq.video;

import android.content.DialogInterface;

import com.tencent.mobileqq.activity.ChatVideoActivity;

/** ChatVideoActivity's leave dialog is gone: Back may show it again. */
public class DialogDismissListener implements DialogInterface.OnDismissListener {
	final ChatVideoActivity activity;

	public DialogDismissListener(ChatVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		if (activity.dialogShown > 0)
			activity.dialogShown--;
	}
}
