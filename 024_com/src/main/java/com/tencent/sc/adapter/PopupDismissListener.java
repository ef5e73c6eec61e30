package com.tencent.sc.adapter;

import android.view.View;

/** A touch on the dimmed panel around the contact card closes the card. */
class PopupDismissListener implements View.OnClickListener {
	private final QQServiceEntry entry;

	PopupDismissListener(QQServiceEntry entry) {
		this.entry = entry;
	}

	@Override
	public void onClick(View v) {
		entry.popupWindow.dismiss();
	}
}
