package com.tencent.biz.qqstory.storyHome.memories;

import com.tencent.biz.qqstory.network.handler.DeleteStoryVideoHandler$UpdateMemoriesEvent;
import com.tribe.async.dispatch.QQUIEventReceiver;

/** Hands the memories rows that a video's deletion changed to the memories list. */
public class MemoryDeleteObserver extends QQUIEventReceiver<QQStoryMemoriesActivity, DeleteStoryVideoHandler$UpdateMemoriesEvent> {

	public MemoryDeleteObserver(QQStoryMemoriesActivity activity) {
		super(activity);
	}

	@Override
	public Class acceptEventClass() {
		return DeleteStoryVideoHandler$UpdateMemoriesEvent.class;
	}

	@Override
	public void onEvent(QQStoryMemoriesActivity activity, DeleteStoryVideoHandler$UpdateMemoriesEvent event) {
		QQStoryMemoriesActivity.getMemoriesListView(activity).adapter.onMemoriesUpdated(event);
	}
}
