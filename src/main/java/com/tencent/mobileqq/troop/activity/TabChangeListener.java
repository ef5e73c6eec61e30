package com.tencent.mobileqq.troop.activity;

import com.tencent.mobileqq.widget.TabBarView$OnTabChangeListener;

/**
 * Shows the tab that NearbyTroopsActivity's tab bar selects. (Not 006's unnamed.TabChangeListener,
 * which serves the Qzone album screen.)
 */
public class TabChangeListener implements TabBarView$OnTabChangeListener
{
	private final NearbyTroopsActivity activity;

	public TabChangeListener(NearbyTroopsActivity activity)
	{
		this.activity = activity;
	}

	public void onTabChanged(int from, int to)
	{
		NearbyTroopsActivity.setCurrentTab(activity, to);
		activity.switchView(to);
	}
}
