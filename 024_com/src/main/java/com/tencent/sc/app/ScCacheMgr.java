package com.tencent.sc.app;

import android.database.Cursor;

import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.sc.content.MessageRecordIf;
import com.tencent.sc.data.MessageRecord;

import java.util.HashMap;

/**
 * What the sc screens keep in memory: the last message of each recent conversation (by uin), the
 * head image url of each QZone user (by uin), the name and face of each user met (by uin, as
 * {name, faceId}), and the unread counts the widget and the tabs show.
 */
public class ScCacheMgr {
	public static final HashMap<String, MessageRecord> recentMsgCache = new HashMap<String, MessageRecord>();
	public static final HashMap<Long, String> UserIconUrlMap = new HashMap<Long, String>();
	public static final HashMap<String, Object[]> userInfoCache = new HashMap<String, Object[]>();
	public static int unreadQQNum;
	public static int unreadQzoneNum;
	public static int unreadAppNum;

	public static String getUserIconUrl(long uin) {
		synchronized (UserIconUrlMap) {
			return UserIconUrlMap.get(Long.valueOf(uin));
		}
	}

	/** Fills the conversation cache afresh from the recent conversations that the provider holds. */
	public static void initRecentMsgCache(String selfUin) {
		HashMap<String, MessageRecord> records = new HashMap<String, MessageRecord>();
		Cursor c = BaseApplication.getContext().getContentResolver()
				.query(MessageRecordIf.FULL_INFO_CONTENT_URI, null, null, null, null);
		if (c != null) {
			try {
				while (c.moveToNext()) {
					MessageRecord record = new MessageRecord();
					record.readFrom(c);
					records.put(record.uin, record);
				}
			} finally {
				c.close();
			}
		}
		synchronized (recentMsgCache) {
			recentMsgCache.clear();
			recentMsgCache.putAll(records);
		}
	}

	/** Reloads the conversation cache of the signed-in account. */
	public static void updateRecentUserAndMsgCache() {
		initRecentMsgCache(AccountInfo.uin);
	}

	/** The newest message of the recent conversations, or null when there is none. */
	public static MessageRecord getLastMessage() {
		MessageRecord last = null;
		synchronized (recentMsgCache) {
			for (MessageRecord record : recentMsgCache.values()) {
				if (last == null || record.msgTime > last.msgTime) {
					last = record;
				}
			}
		}
		return last;
	}
}
