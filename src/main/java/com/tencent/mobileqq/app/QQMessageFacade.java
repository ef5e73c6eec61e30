package com.tencent.mobileqq.app;

/**
 * The message facade as the app runtime hands it out (manager 19); its work is that of
 * com.tencent.mobileqq.app.message.QQMessageFacade, which callers also name.
 */
public class QQMessageFacade extends com.tencent.mobileqq.app.message.QQMessageFacade {
	public QQMessageFacade(QQAppInterface app) {
		super(app);
	}
}
