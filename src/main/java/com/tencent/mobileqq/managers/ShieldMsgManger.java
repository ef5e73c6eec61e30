package com.tencent.mobileqq.managers;

public class ShieldMsgManger implements mqq.manager.Manager {
	@Override
	public void onDestroy() {
	}
}
