package com.tencent.sc.activity;

import android.content.DialogInterface;

import com.tencent.sc.app.ScCacheMgr;
import com.tencent.sc.content.MessageRecordIf;

/** Confirms clearing every conversation of the recent list. */
class DialogConfirmListener implements DialogInterface.OnClickListener {
	private final TabQQActivity activity;

	DialogConfirmListener(TabQQActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.getContentResolver().delete(MessageRecordIf.FULL_INFO_CONTENT_URI, null, null);
		synchronized (ScCacheMgr.recentMsgCache) {
			ScCacheMgr.recentMsgCache.clear();
		}
		activity.messageHandler.sendEmptyMessage(TabQQActivity.MSG_REFRESH_LIST_REQ);
	}
}
