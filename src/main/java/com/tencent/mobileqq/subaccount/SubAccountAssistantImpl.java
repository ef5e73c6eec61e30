package com.tencent.mobileqq.subaccount;

import com.tencent.mobileqq.app.QQAppInterface;

/**
 * The sub-account assistant: the conversation row that stands for the sub account bound to the
 * signed-in account. It knows the bound uin, the unread count of the sub account's messages (kept
 * by the sign-in of the sub account, which the message service answers) and the date format of
 * the row.
 */
public class SubAccountAssistantImpl {
	private static final SubAccountAssistantImpl INSTANCE = new SubAccountAssistantImpl();

	private volatile String dateFormat;
	private volatile int unreadCount;

	public static SubAccountAssistantImpl getInstance() {
		return INSTANCE;
	}

	/** The same instance under the other callers' name. */
	public static SubAccountAssistantImpl getSubAccountAssistantImpl() {
		return INSTANCE;
	}

	/** Reads the bound sub account of the app's account once the account is ready. */
	public void init(QQAppInterface app) {
		unreadCount = 0;
		SubAccountDataControll.getInstance().getSubAccountInfo(app);
	}

	/** The uin of the sub account bound to the app's account, or null. */
	public String getSubAccountUin(QQAppInterface app) {
		return SubAccountAssistantManager.getInstance().getBoundSubUin(app);
	}

	/** The uin the app's account is bound with (its sub account), or null. */
	public String getBindUin(QQAppInterface app) {
		return getSubAccountUin(app);
	}

	public int getUnreadCount() {
		return unreadCount;
	}

	/** The date format the conversation list uses for message times (null for the default). */
	public void setDateFormat(String format) {
		dateFormat = format;
	}
}
