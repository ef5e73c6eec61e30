package com.tencent.biz.qqstory.app;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.app.QQAppInterface;

/** The story feature's view of the signed-in app: the app, and the user's uin and union id. */
public class QQStoryContext {
	private static final QQStoryContext INSTANCE = new QQStoryContext();

	public static QQStoryContext get() {
		return INSTANCE;
	}

	public QQAppInterface getApp() {
		return (QQAppInterface) BaseApplicationImpl.getApplication().getRuntime();
	}

	public String getUin() {
		QQAppInterface app = getApp();
		return app == null ? "0" : app.getCurrentAccountUin();
	}

	/** The story service knows a user by a union id; here it is the uin itself. */
	public String getUnionId() {
		return getUin();
	}
}
