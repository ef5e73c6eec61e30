package com.tencent.sc.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.qphone.base.util.QLog;
import com.tencent.sc.config.ScAppConstants;

/**
 * The sc app's receiver of what ScBroadCastMgr registers: the message service's account news
 * (each carries the account as "uin"), QQ's news for the sc app and the SD card's. The sc app
 * follows the account that signed in or became the main one, drops one that was deleted, reloads
 * its caches and unread counts when QQ says they changed, and makes its folders once a card is in.
 */
public class QCBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		String uin = intent.getStringExtra("uin");
		QLog.d("QCBroadcastReceiver", "receive " + action);
		if (MsfManager.INTENT_LOGIN.equals(action) || MsfManager.INTENT_MAIN_USER_CHANGED.equals(action)
				|| MsfManager.INTENT_USER_RELOGIN.equals(action)) {
			if (uin != null) {
				ScAccountMgr.sycQQAccount(uin, false);
			}
		} else if (MsfManager.INTENT_USER_DEL.equals(action) || "tencent.notify.user.delete".equals(action)) {
			if (uin != null && uin.equals(AccountInfo.uin)) {
				ScPushMgr.unRegisterAllNotifyPush(uin);
				AccountInfo.reset();
			}
		} else if ("tencent.notify.cache.dirty".equals(action)) {
			ScCacheMgr.updateRecentUserAndMsgCache();
		} else if ("tencent.notify.sync.unread.message".equals(action)) {
			boolean hasCount = intent.hasExtra("unreadmsg");
			ScAppInterface.sycQQUnreadNum(uin, true, hasCount, intent.getIntExtra("unreadmsg", 0));
		} else if ("tencent.notify.qzoneoperator.message.received".equals(action)) {
			if (AccountInfo.uin != null) {
				ScAppInterface.getQzoneUnread();
			}
		} else if (Intent.ACTION_MEDIA_MOUNTED.equals(action)) {
			ScAppConstants.init();
		}
	}
}
