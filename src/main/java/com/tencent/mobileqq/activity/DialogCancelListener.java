package com.tencent.mobileqq.activity;

import android.content.DialogInterface;

/** The cancel button of the chat settings' delete dialog: nothing beyond the dialog closing. */
public class DialogCancelListener implements DialogInterface.OnClickListener {
	private final ChatSettingActivity activity;

	public DialogCancelListener(ChatSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
