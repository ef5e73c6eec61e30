package com.tencent.mobileqq.app;

public class CircleManager implements mqq.manager.Manager {
	@Override
	public void onDestroy() {
	}
}
