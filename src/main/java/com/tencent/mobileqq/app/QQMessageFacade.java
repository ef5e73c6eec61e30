package com.tencent.mobileqq.app;

public class QQMessageFacade extends java.util.Observable implements mqq.manager.Manager {
	@Override
	public void onDestroy() {
	}
}
