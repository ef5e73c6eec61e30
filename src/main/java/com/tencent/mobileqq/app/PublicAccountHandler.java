package com.tencent.mobileqq.app;

public class PublicAccountHandler extends BusinessHandler {
	public PublicAccountHandler(QQAppInterface app) {
		super(app);
	}
}
