package com.tencent.mobileqq.widget;

import android.view.MotionEvent;
import android.view.View;

/**
 * Notes in tabIndexHint which tab of a CustomedTabWidget a finger went down on; the touch is not
 * consumed, so the tab's click still comes.
 */
public class TabTouchListener implements View.OnTouchListener {
	final CustomedTabWidget tabWidget;

	public TabTouchListener(CustomedTabWidget tabWidget) {
		this.tabWidget = tabWidget;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			tabWidget.tabIndexHint = tabWidget.indexOfChild(view);
		}
		return false;
	}
}
