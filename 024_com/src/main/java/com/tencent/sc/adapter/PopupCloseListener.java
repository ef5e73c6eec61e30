package com.tencent.sc.adapter;

import android.view.View;

/** The contact card's close button: closes the card. */
class PopupCloseListener implements View.OnClickListener {
	private final QQServiceEntry entry;

	PopupCloseListener(QQServiceEntry entry) {
		this.entry = entry;
	}

	@Override
	public void onClick(View v) {
		entry.popupWindow.dismiss();
	}
}
