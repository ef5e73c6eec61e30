package com.tencent.mobileqq.app;

/**
 * A screen that registers itself with the shake listener (ShakeListener.screenShotDisableListener)
 * while it is in front, to be told to clear its PC-online check.
 */
public interface ScreenShotDisableListener {
	void clearPcOnlineCheck();
}
