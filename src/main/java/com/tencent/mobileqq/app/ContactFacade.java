package com.tencent.mobileqq.app;

public class ContactFacade implements mqq.manager.Manager {
	@Override
	public void onDestroy() {
	}
}
