package com.tencent.mobileqq.app;

public class TroopHandler extends BusinessHandler {
	public TroopHandler(QQAppInterface app) {
		super(app);
	}
}
