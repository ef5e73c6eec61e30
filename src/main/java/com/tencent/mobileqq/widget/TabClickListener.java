package com.tencent.mobileqq.widget;

import android.view.View;

/** A tap on a tab of a CustomedTabWidget selects that tab. */
public class TabClickListener implements View.OnClickListener {
	final CustomedTabWidget tabWidget;

	public TabClickListener(CustomedTabWidget tabWidget) {
		this.tabWidget = tabWidget;
	}

	@Override
	public void onClick(View view) {
		tabWidget.setCurrentTab(tabWidget.indexOfChild(view));
	}
}
