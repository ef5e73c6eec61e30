package com.tencent.biz.qqstory.troop.memories;

import android.view.View;

/** A row's long-press menu: 2131363499 reports the video, 2131373276 deletes it. */
public class StoryMenuClickListener implements View.OnClickListener {
	private final TroopStoryMemoriesActivity activity;
	private final int position;
	private final TroopStoryItemInfo info;

	public StoryMenuClickListener(TroopStoryMemoriesActivity activity, int position, TroopStoryItemInfo info) {
		this.activity = activity;
		this.position = position;
		this.info = info;
	}

	@Override
	public void onClick(View v) {
		int storyType = info.uin != null && info.uin.equals(com.tencent.biz.qqstory.app.QQStoryContext.get().getUin()) ? 1 : 2;
		switch (v.getId()) {
		case 2131363499:
			activity.onReportClick(v, info, storyType);
			break;
		case 2131373276:
			activity.onDeleteClick(v, position, info, storyType);
			break;
		}
	}
}
