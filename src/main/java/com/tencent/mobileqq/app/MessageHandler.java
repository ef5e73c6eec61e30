package com.tencent.mobileqq.app;

public class MessageHandler extends BusinessHandler {
	public MessageHandler(QQAppInterface app) {
		super(app);
	}
}
