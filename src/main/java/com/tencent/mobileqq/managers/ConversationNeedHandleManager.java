package com.tencent.mobileqq.managers;

import android.content.SharedPreferences;

import com.tencent.mobileqq.app.QQAppInterface;

import java.util.HashSet;
import java.util.Set;

/**
 * The conversations that the user marked as needing handling (kept on top of the list), by uin and
 * type. The marks are kept in the account's preferences under "conversation_need_handle", one
 * "uin|type" entry each, and read again when the manager is bound to another account.
 */
public class ConversationNeedHandleManager {
	private static final String KEY = "conversation_need_handle";

	private static ConversationNeedHandleManager instance;

	private final Set<String> marks = new HashSet<String>();
	private String boundUin;

	private ConversationNeedHandleManager() {
	}

	public static synchronized ConversationNeedHandleManager getInstance() {
		if (instance == null) {
			instance = new ConversationNeedHandleManager();
		}
		return instance;
	}

	private static String key(String uin, int type) {
		return uin + "|" + type;
	}

	/** Reads the marks of app's account, unless they are the ones already held. */
	public synchronized void bindApp(QQAppInterface app) {
		if (app == null) {
			return;
		}
		String uin = app.getCurrentAccountUin();
		if (uin != null && uin.equals(boundUin)) {
			return;
		}
		boundUin = uin;
		marks.clear();
		Set<String> saved = app.getPreferences().getStringSet(KEY, null);
		if (saved != null) {
			marks.addAll(saved);
		}
	}

	public synchronized boolean contains(String uin, int type) {
		return marks.contains(key(uin, type));
	}

	public boolean isNeedHandle(String uin, int type) {
		return contains(uin, type);
	}

	public boolean isTopConversation(String uin, int type) {
		return contains(uin, type);
	}

	public synchronized void addNeedHandle(QQAppInterface app, String uin, int type) {
		bindApp(app);
		if (marks.add(key(uin, type))) {
			save(app);
		}
	}

	public synchronized void removeNeedHandle(QQAppInterface app, String uin, int type) {
		bindApp(app);
		if (marks.remove(key(uin, type))) {
			save(app);
		}
	}

	public void remove(QQAppInterface app, String uin, int type) {
		removeNeedHandle(app, uin, type);
	}

	private void save(QQAppInterface app) {
		if (app == null) {
			return;
		}
		SharedPreferences.Editor editor = app.getPreferences().edit();
		editor.putStringSet(KEY, new HashSet<String>(marks));
		editor.commit();
	}
}
