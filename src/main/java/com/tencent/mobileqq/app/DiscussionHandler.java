package com.tencent.mobileqq.app;

public class DiscussionHandler extends BusinessHandler {
	public DiscussionHandler(QQAppInterface app) {
		super(app);
	}
}
