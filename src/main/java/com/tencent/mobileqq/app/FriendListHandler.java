package com.tencent.mobileqq.app;

public class FriendListHandler extends BusinessHandler {
	public FriendListHandler(QQAppInterface app) {
		super(app);
	}
}
