package com.tencent.mobileqq.app;

/** Which tab of the main screen the user is on (nowTab, 0 the first), as a screen it opens passes on. */
public class NowTabInfo {
	public int nowTab;
}
