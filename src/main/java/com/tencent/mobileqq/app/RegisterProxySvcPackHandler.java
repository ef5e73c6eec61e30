package com.tencent.mobileqq.app;

public class RegisterProxySvcPackHandler extends BusinessHandler {
	public RegisterProxySvcPackHandler(QQAppInterface app) {
		super(app);
	}
}
