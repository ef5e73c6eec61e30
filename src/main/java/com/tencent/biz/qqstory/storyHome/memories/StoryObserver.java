package com.tencent.biz.qqstory.storyHome.memories;

import com.tencent.biz.qqstory.base.QQStoryObserver;

/** Keeps the memories screen's follow state in step with a follow or unfollow that went through. */
public class StoryObserver extends QQStoryObserver {
	final QQStoryMemoriesActivity activity;

	public StoryObserver(QQStoryMemoriesActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onFollow(boolean isSuccess, int follow) {
		if (isSuccess)
			QQStoryMemoriesActivity.setSubscribeState(activity, follow);
	}
}
