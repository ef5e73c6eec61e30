package com.tencent.sc.activity;

import android.content.ContentValues;
import android.view.View;

import com.tencent.sc.content.MessageRecordIf;

/**
 * The message box's "clear" button: its messages leave the box (isShow 0); the conversations
 * themselves stay in the recent list.
 */
class ClearClickListener implements View.OnClickListener {
	private final MessageBoxActivity activity;

	ClearClickListener(MessageBoxActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ContentValues values = new ContentValues();
		values.put("isShow", Integer.valueOf(0));
		activity.getContentResolver().update(MessageRecordIf.FULL_INFO_CONTENT_URI, values, "msgType='1'", null);
		activity.adapter.getCursor().requery();
		activity.handler.sendEmptyMessage(MessageBoxActivity.MSG_REFRESH_LIST_REQ);
	}
}
