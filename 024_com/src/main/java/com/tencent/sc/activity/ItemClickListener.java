package com.tencent.sc.activity;

import android.content.ContentValues;
import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

import com.tencent.sc.content.MessageRecordIf;

/** A conversation of the list: its messages count as read, and QQ opens. */
class ItemClickListener implements AdapterView.OnItemClickListener {
	private final TabQQActivity activity;

	ItemClickListener(TabQQActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Cursor c = (Cursor) parent.getItemAtPosition(position);
		if (c != null) {
			ContentValues values = new ContentValues();
			values.put("unreadNum", Integer.valueOf(0));
			activity.getContentResolver().update(MessageRecordIf.FULL_INFO_CONTENT_URI, values, "_id=?",
					new String[] { String.valueOf(id) });
		}
		activity.openQQ();
	}
}
