package com.tencent.sc.activity;

import android.content.DialogInterface;

import com.tencent.sc.app.ScCacheMgr;
import com.tencent.sc.content.MessageRecordIf;

/** Confirms deleting one conversation (its uin and msgType) from the recent list. */
class AlertConfirmListener implements DialogInterface.OnClickListener {
	private final TabQQActivity activity;
	private final String uin;
	private final String msgType;

	AlertConfirmListener(TabQQActivity activity, String uin, String msgType) {
		this.activity = activity;
		this.uin = uin;
		this.msgType = msgType;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.getContentResolver().delete(MessageRecordIf.FULL_INFO_CONTENT_URI, "uin=? and msgType=?",
				new String[] { uin, msgType });
		synchronized (ScCacheMgr.recentMsgCache) {
			ScCacheMgr.recentMsgCache.remove(uin);
		}
		activity.messageHandler.sendEmptyMessage(TabQQActivity.MSG_REFRESH_LIST_REQ);
	}
}
