package com.tencent.biz.qqstory.storyHome.memories;

import android.view.View;

import com.tencent.biz.qqstory.storyHome.memories.model.MemoryDataPuller$GetCollectionListEvent;
import com.tencent.biz.qqstory.storyHome.memories.view.MyMemoriesListView;
import com.tribe.async.dispatch.QQUIEventReceiver;

/**
 * Shows a page of this screen's memories rows: a first page replaces the rows (the user's own get
 * this year's and today's rows added), a later one adds to them; a failure keeps the rows shown.
 */
public class DayUpdateObserver extends QQUIEventReceiver<QQStoryMemoriesActivity, MemoryDataPuller$GetCollectionListEvent> {

	public DayUpdateObserver(QQStoryMemoriesActivity activity) {
		super(activity);
	}

	@Override
	public Class acceptEventClass() {
		return MemoryDataPuller$GetCollectionListEvent.class;
	}

	@Override
	public void onEvent(QQStoryMemoriesActivity activity, MemoryDataPuller$GetCollectionListEvent event) {
		if (event.uin != activity.uin || !event.sessionId.equals(activity.sessionId))
			return;
		activity.stopTitleProgress();
		MyMemoriesListView listView = QQStoryMemoriesActivity.getMemoriesListView(activity);
		boolean success = event.errorInfo.isSuccess();
		if (event.isRefresh)
			listView.onRefreshFinished(success, event.isEnd);
		if (success) {
			if (event.isRefresh)
				listView.adapter.setData(QQStoryMemoriesActivity.callBuildVideoList(activity, event.collectionList, true));
			else
				listView.adapter.addData(QQStoryMemoriesActivity.callBuildVideoList(activity, event.collectionList, false));
			QQStoryMemoriesActivity.callRefreshMoreButton(activity);
		}
		listView.setLoadMoreState(success, event.isEnd);
		QQStoryMemoriesActivity.getEmptyView(activity).setVisibility(listView.adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
	}
}
