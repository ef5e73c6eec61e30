package com.tencent.mobileqq.app;

public class SecMsgManager implements mqq.manager.Manager {
	@Override
	public void onDestroy() {
	}
}
