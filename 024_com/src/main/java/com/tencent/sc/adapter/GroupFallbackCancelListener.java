package com.tencent.sc.adapter;

import android.content.DialogInterface;

/** The "no QQ" prompt of a troop: closes the prompt. */
class GroupFallbackCancelListener implements DialogInterface.OnClickListener {
	private final QQServiceEntry entry;

	GroupFallbackCancelListener(QQServiceEntry entry) {
		this.entry = entry;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
