package com.tencent.mobileqq.managers;

import android.content.SharedPreferences;

import com.tencent.mobileqq.app.QQAppInterface;

/**
 * The notices of the account's conversations, by uin and type: a conversation with a notice keeps
 * its mark in the conversation list (ConversationSlideListener). They are kept in the account's
 * preferences under "conversation_notice_uin|type".
 */
public class NoticeManager {
	private static final String KEY = "conversation_notice_";

	private final QQAppInterface app;

	public NoticeManager(QQAppInterface app) {
		this.app = app;
	}

	/** The conversation's notice, or null. */
	public String getNotice(String uin, int type) {
		return app.getPreferences().getString(KEY + uin + "|" + type, null);
	}

	/** Sets the conversation's notice; null or "" takes it away. */
	public void setNotice(String uin, int type, String notice) {
		SharedPreferences.Editor e = app.getPreferences().edit();
		if (notice == null || notice.length() == 0)
			e.remove(KEY + uin + "|" + type);
		else
			e.putString(KEY + uin + "|" + type, notice);
		e.commit();
	}
}
