package com.tencent.biz.qqstory.troop.memories;

import android.view.View;

import com.tencent.widget.BubblePopupWindow;

/** When a row's menu closes, the row is no longer shown selected. */
public class BubbleDismissListener implements BubblePopupWindow.OnDismissListener {
	private final TroopStoryMemoriesActivity activity;
	private final View view;

	public BubbleDismissListener(TroopStoryMemoriesActivity activity, View view) {
		this.activity = activity;
		this.view = view;
	}

	@Override
	public void onDismiss() {
		view.setSelected(false);
		activity.bubblePopupWindow = null;
	}
}
