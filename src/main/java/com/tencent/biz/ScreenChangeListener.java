package com.tencent.biz;

import com.tencent.mobileqq.widget.Workspace;

/** A swipe to another list selects its tab. */
public class ScreenChangeListener implements Workspace.OnScreenChangeListener {
	final ShareActivity activity;

	public ScreenChangeListener(ShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScreenChanging(int screenIndex) {
	}

	@Override
	public void onScreenChanged(int screenIndex) {
		if (activity.tabWidget != null && screenIndex >= 0 && screenIndex < activity.tabWidget.getChildCount()) {
			activity.tabWidget.setCurrentTab(screenIndex);
			activity.updateTabColor(screenIndex);
		}
	}
}
