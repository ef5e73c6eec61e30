package com.tencent.biz.qqstory.app;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.app.QQAppInterface;

import mqq.app.AppRuntime;

/** The story feature's view of the signed-in app: the app, and the user's uin and union id. */
public class QQStoryContext {
	private static final QQStoryContext INSTANCE = new QQStoryContext();

	public static QQStoryContext get() {
		return INSTANCE;
	}

	public static QQStoryContext getInstance() {
		return INSTANCE;
	}

	public QQAppInterface getApp() {
		return (QQAppInterface) BaseApplicationImpl.getApplication().getRuntime();
	}

	public static QQAppInterface getAppInterface() {
		return INSTANCE.getApp();
	}

	public String getUin() {
		QQAppInterface app = getApp();
		return app == null ? "0" : app.getCurrentAccountUin();
	}

	public AppRuntime getAppRuntime() {
		return BaseApplicationImpl.getApplication().getRuntime();
	}

	/** The signed-in user's uin as a number; 0 when nobody is signed in. */
	public long getSelfUin() {
		try {
			return Long.parseLong(getUin());
		} catch (NumberFormatException e) {
			return 0L;
		}
	}

	/** The story service knows a user by a union id; here it is the uin itself. */
	public String getUnionId() {
		return getUin();
	}
}
