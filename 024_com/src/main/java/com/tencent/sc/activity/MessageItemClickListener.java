package com.tencent.sc.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

import com.tencent.sc.app.AccountInfo;
import com.tencent.sc.content.MessageRecordIf;

/**
 * A message of the box: its conversation counts as read and opens in QQ's chat window (this
 * version's main window, SplashActivity, with the chat's uin).
 */
class MessageItemClickListener implements AdapterView.OnItemClickListener {
	private final MessageBoxActivity activity;

	MessageItemClickListener(MessageBoxActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Cursor c = (Cursor) parent.getItemAtPosition(position);
		if (c == null) {
			return;
		}
		String uin = c.getString(c.getColumnIndex("uin"));
		int type = c.getInt(c.getColumnIndex("type"));
		ContentValues values = new ContentValues();
		values.put("unreadNum", Integer.valueOf(0));
		activity.getContentResolver().update(MessageRecordIf.FULL_INFO_CONTENT_URI, values, "_id=?",
				new String[] { String.valueOf(id) });
		Intent intent = new Intent();
		intent.setClassName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.SplashActivity");
		intent.putExtra("uin", uin);
		intent.putExtra("selfuin", AccountInfo.uin);
		intent.putExtra("uin type", Integer.valueOf(type));
		intent.addCategory("android.intent.category.CHAT");
		intent.putExtra("single", true);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			activity.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
