package com.tencent.sc.app;

import com.tencent.sc.data.MessageRecord;

/** Keeps the unread counts in ScCacheMgr in step with the recent conversations and QZone's news. */
public class ScMsgSyncUtil {
	/** The QQ unread count: the unread messages of all recent conversations. */
	public static void sycQQUnreadNum() {
		int unread = 0;
		synchronized (ScCacheMgr.recentMsgCache) {
			for (MessageRecord record : ScCacheMgr.recentMsgCache.values()) {
				unread += record.unreadNum;
			}
		}
		ScCacheMgr.unreadQQNum = unread;
	}

	/** QZone's count of unread news, as the server last gave it (0 once the reminders are seen). */
	public static void sycQzoneUnreadNum(int count) {
		ScCacheMgr.unreadQzoneNum = count;
	}
}
