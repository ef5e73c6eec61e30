package com.tencent.biz.qqstory.storyHome.memories;

import android.view.View;

/** The right button of "my videos" (entry 2) opens the user's own sheet: messages and settings. */
public class RightButtonClickListener implements View.OnClickListener {
	final QQStoryMemoriesActivity activity;

	public RightButtonClickListener(QQStoryMemoriesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		QQStoryMemoriesActivity.callShowActionSheet(activity, true);
	}
}
