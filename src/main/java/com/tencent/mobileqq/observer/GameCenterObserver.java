package com.tencent.mobileqq.observer;

import android.os.Bundle;

import mqq.observer.BusinessObserver;

/**
 * Registered with the runtime (registObserver) to hear from the game center's side of the app: the
 * check for red point updates that RedpointHandler sends has been answered.
 */
public class GameCenterObserver implements BusinessObserver
{
	/** The red points were checked for updates. */
	public static final int TYPE_CHECK_UPDATE = 1;

	public void onReceive(int type, boolean isSuccess, Bundle bundle)
	{
		if (type == TYPE_CHECK_UPDATE) {
			onRedPointChecked(isSuccess);
		}
	}

	/** The check for red point updates was answered; isSuccess tells whether new points came. */
	protected void onRedPointChecked(boolean isSuccess)
	{
	}
}
