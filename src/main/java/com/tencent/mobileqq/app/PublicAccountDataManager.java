package com.tencent.mobileqq.app;

public class PublicAccountDataManager implements mqq.manager.Manager {
	@Override
	public void onDestroy() {
	}
}
