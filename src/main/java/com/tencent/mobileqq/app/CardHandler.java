package com.tencent.mobileqq.app;

public class CardHandler extends BusinessHandler {
	public CardHandler(QQAppInterface app) {
		super(app);
	}
}
