package com.tencent.sc.activity;

import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

/** A long press on a conversation asks whether to delete it. */
class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
	private final TabQQActivity activity;

	ItemLongClickListener(TabQQActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		Cursor c = (Cursor) parent.getItemAtPosition(position);
		if (c == null) {
			return false;
		}
		activity.showAlertDialog(c.getString(c.getColumnIndex("uin")), c.getString(c.getColumnIndex("msgType")));
		return true;
	}
}
