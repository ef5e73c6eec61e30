package com.tencent.mobileqq.app.message;

public class QQMessageFacade extends java.util.Observable implements mqq.manager.Manager {
	@Override
	public void onDestroy() {
	}
}
