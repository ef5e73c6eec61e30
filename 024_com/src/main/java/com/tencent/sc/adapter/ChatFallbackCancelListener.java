package com.tencent.sc.adapter;

import android.content.DialogInterface;

/** The "no QQ" prompt of a chat: closes the prompt. */
class ChatFallbackCancelListener implements DialogInterface.OnClickListener {
	private final QQServiceEntry entry;

	ChatFallbackCancelListener(QQServiceEntry entry) {
		this.entry = entry;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
