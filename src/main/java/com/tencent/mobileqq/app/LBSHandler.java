package com.tencent.mobileqq.app;

public class LBSHandler extends BusinessHandler {
	public LBSHandler(QQAppInterface app) {
		super(app);
	}
}
