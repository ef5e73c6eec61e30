package com.tencent.sc.adapter;

import android.content.DialogInterface;

/** The "no QQ" prompt of a chat: tries to open the chat again. */
class ChatFallbackRetryListener implements DialogInterface.OnClickListener {
	private final QQServiceEntry entry;

	ChatFallbackRetryListener(QQServiceEntry entry) {
		this.entry = entry;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		entry.openChat();
	}
}
