package com.tencent.mobileqq.app;

public class SVIPHandler extends BusinessHandler {
	public SVIPHandler(QQAppInterface app) {
		super(app);
	}
}
