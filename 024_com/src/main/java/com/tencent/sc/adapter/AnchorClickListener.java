package com.tencent.sc.adapter;

import android.view.View;

/** The contact card's head and name: closes the card and opens the contact's profile page. */
class AnchorClickListener implements View.OnClickListener {
	private final QQServiceEntry entry;

	AnchorClickListener(QQServiceEntry entry) {
		this.entry = entry;
	}

	@Override
	public void onClick(View v) {
		entry.popupWindow.dismiss();
		entry.openProfilePage();
	}
}
