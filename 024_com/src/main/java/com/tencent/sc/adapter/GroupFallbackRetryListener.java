package com.tencent.sc.adapter;

import android.content.DialogInterface;

/** The "no QQ" prompt of a troop: tries to open the troop again. */
class GroupFallbackRetryListener implements DialogInterface.OnClickListener {
	private final QQServiceEntry entry;

	GroupFallbackRetryListener(QQServiceEntry entry) {
		this.entry = entry;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		entry.openTroopChat();
	}
}
