package com.tencent.biz.qqstory.storyHome.memories;

import android.view.View;

/** The title bar's more button opens the sheet for whose memories these are. */
public class MoreButtonClickListener implements View.OnClickListener {
	final QQStoryMemoriesActivity activity;

	public MoreButtonClickListener(QQStoryMemoriesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		QQStoryMemoriesActivity.callShowActionSheet(activity, activity.isSelfMemories());
	}
}
