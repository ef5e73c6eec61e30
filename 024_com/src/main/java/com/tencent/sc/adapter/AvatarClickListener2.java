package com.tencent.sc.adapter;

import android.view.View;
import android.widget.ListView;

/** A head in the message box does what a tap on its row does. */
class AvatarClickListener2 implements View.OnClickListener {
	private final MessageBoxListAdapter adapter;

	AvatarClickListener2(MessageBoxListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		View row = (View) v.getParent();
		while (row != null && !(row.getParent() instanceof ListView)) {
			row = row.getParent() instanceof View ? (View) row.getParent() : null;
		}
		if (row == null) {
			return;
		}
		ListView list = (ListView) row.getParent();
		int position = list.getPositionForView(row);
		if (position != ListView.INVALID_POSITION) {
			list.performItemClick(row, position, adapter.getItemId(position));
		}
	}
}
