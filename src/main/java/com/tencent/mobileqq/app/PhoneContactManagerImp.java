package com.tencent.mobileqq.app;

public class PhoneContactManagerImp implements mqq.manager.Manager {
	@Override
	public void onDestroy() {
	}
}
