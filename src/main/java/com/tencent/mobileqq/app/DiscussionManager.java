package com.tencent.mobileqq.app;

public class DiscussionManager implements mqq.manager.Manager {
	@Override
	public void onDestroy() {
	}
}
