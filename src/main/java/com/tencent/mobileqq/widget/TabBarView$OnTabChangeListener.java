package com.tencent.mobileqq.widget;

/** Told by a TabBarView when its selected tab changes (from is -1 when none was selected). */
public interface TabBarView$OnTabChangeListener
{
	void onTabChanged(int from, int to);
}
