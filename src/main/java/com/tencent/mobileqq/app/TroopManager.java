package com.tencent.mobileqq.app;

public class TroopManager implements mqq.manager.Manager {
	@Override
	public void onDestroy() {
	}
}
