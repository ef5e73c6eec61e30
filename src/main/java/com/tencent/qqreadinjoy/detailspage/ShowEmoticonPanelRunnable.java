package com.tencent.qqreadinjoy.detailspage;

import android.view.View;

/** Shows the comment input's emoticon panel (once the keyboard has closed). */
public class ShowEmoticonPanelRunnable implements Runnable {
	private final QQReadInjoyInputPopupWindow window;

	public ShowEmoticonPanelRunnable(QQReadInjoyInputPopupWindow window) {
		this.window = window;
	}

	@Override
	public void run() {
		QQReadInjoyInputPopupWindow.getEmoticonPanelView(this.window).setVisibility(View.VISIBLE);
	}
}
