package com.tencent.mobileqq.app;

public class SubAccountBindHandler extends BusinessHandler {
	public SubAccountBindHandler(QQAppInterface app) {
		super(app);
	}
}
