package com.tencent.mobileqq.servlet;

import android.os.Bundle;

import mqq.observer.BusinessObserver;

/** Told the outcome of a redundant-friend request; subclasses override onReceive. */
public class ReduFriendObserver implements BusinessObserver {
	@Override
	public void onReceive(int type, boolean isSuccess, Bundle bundle) {
	}
}
