package com.tencent.biz.qqstory.storyHome.memories;

import com.tencent.biz.qqstory.network.handler.VidToSimpleInfoHandler$GetSimpleInfoListEvent;
import com.tribe.async.dispatch.QQUIEventReceiver;

/** Hands the fetched videos of a day row to the memories list. */
public class VideoUpdateObserver extends QQUIEventReceiver<QQStoryMemoriesActivity, VidToSimpleInfoHandler$GetSimpleInfoListEvent> {

	public VideoUpdateObserver(QQStoryMemoriesActivity activity) {
		super(activity);
	}

	@Override
	public Class acceptEventClass() {
		return VidToSimpleInfoHandler$GetSimpleInfoListEvent.class;
	}

	@Override
	public void onEvent(QQStoryMemoriesActivity activity, VidToSimpleInfoHandler$GetSimpleInfoListEvent event) {
		QQStoryMemoriesActivity.getMemoriesListView(activity).onGetSimpleInfoList(event);
	}
}
