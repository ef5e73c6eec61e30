package com.tencent.mobileqq.app;

public class FriendsManager implements mqq.manager.Manager {
	@Override
	public void onDestroy() {
	}
}
