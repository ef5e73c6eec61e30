package com.tencent.mobileqq.widget;

import android.view.View;

/** A tap on a tab of a CustomedTabWidget, or on the tab at position of a TabBarView, selects that tab. */
public class TabClickListener implements View.OnClickListener {
	final CustomedTabWidget tabWidget;
	final TabBarView tabBar;
	final int position;

	public TabClickListener(CustomedTabWidget tabWidget) {
		this.tabWidget = tabWidget;
		this.tabBar = null;
		this.position = -1;
	}

	public TabClickListener(TabBarView tabBar, int position) {
		this.tabWidget = null;
		this.tabBar = tabBar;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		if (tabBar != null) {
			tabBar.lastTouchTime = System.currentTimeMillis();
			tabBar.setSelectedTab(position, true);
			return;
		}
		tabWidget.setCurrentTab(tabWidget.indexOfChild(view));
	}
}
