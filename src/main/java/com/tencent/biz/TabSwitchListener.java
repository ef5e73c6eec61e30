package com.tencent.biz;

import com.tencent.mobileqq.widget.CustomedTabWidget;

/** A tab tap shows its list. */
public class TabSwitchListener implements CustomedTabWidget.OnSwitchTabListener {
	final ShareActivity activity;

	public TabSwitchListener(ShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSwitchTab(int index) {
		activity.workspace.snapToScreen(index);
		activity.updateTabColor(index);
	}
}
