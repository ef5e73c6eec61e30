package com.tencent.mobileqq.app;

public class BizTroopHandler extends BusinessHandler {
	public BizTroopHandler(QQAppInterface app) {
		super(app);
	}
}
