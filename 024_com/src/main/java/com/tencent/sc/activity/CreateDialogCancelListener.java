package com.tencent.sc.activity;

import android.content.DialogInterface;

/** Keeps the conversations: closes the clear prompt. */
class CreateDialogCancelListener implements DialogInterface.OnClickListener {
	private final TabQQActivity activity;

	CreateDialogCancelListener(TabQQActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
