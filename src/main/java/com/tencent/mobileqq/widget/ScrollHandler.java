package com.tencent.mobileqq.widget;

import android.os.Handler;
import android.os.Message;

/**
 * Slides the indicator of a CustomedTabWidget to the selected tab: each message (what 0) moves it
 * by scrollStep and redraws, until it reaches the tab's rectangle.
 */
public class ScrollHandler extends Handler {
	static final long STEP_DELAY = 20L;
	final CustomedTabWidget tabWidget;

	public ScrollHandler(CustomedTabWidget tabWidget) {
		this.tabWidget = tabWidget;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != 0) {
			return;
		}
		int step = (int) tabWidget.scrollStep;
		int target = tabWidget.currentTabRect.left;
		int left = tabWidget.indicatorRect.left;
		// A step of 0, or one that would pass the tab, ends the slide on the tab itself.
		if (step == 0 || (step > 0 ? left + step >= target : left + step <= target)) {
			tabWidget.indicatorRect.set(tabWidget.currentTabRect);
			tabWidget.animating = false;
		} else {
			tabWidget.indicatorRect.offset(step, 0);
			tabWidget.animating = true;
			sendEmptyMessageDelayed(0, STEP_DELAY);
		}
		tabWidget.invalidate();
	}
}
