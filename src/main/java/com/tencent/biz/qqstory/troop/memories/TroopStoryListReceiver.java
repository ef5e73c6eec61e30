package com.tencent.biz.qqstory.troop.memories;

import com.tencent.biz.qqstory.network.handler.GetTroopStoryListHandler$GetTroopStoryListEvent;
import com.tencent.mobileqq.widget.QQToast;
import com.tribe.async.dispatch.QQUIEventReceiver;

import java.util.List;

/**
 * Takes the pages of this screen's troop: a first page replaces the rows (and is kept for the next
 * visit), a next page adds to them. A failure leaves the rows as they are, says so, and stops
 * asking for next pages until a page comes.
 */
public class TroopStoryListReceiver extends QQUIEventReceiver<TroopStoryMemoriesActivity, GetTroopStoryListHandler$GetTroopStoryListEvent> {
	public TroopStoryListReceiver(TroopStoryMemoriesActivity activity) {
		super(activity);
	}

	@Override
	public Class acceptEventClass() {
		return GetTroopStoryListHandler$GetTroopStoryListEvent.class;
	}

	@Override
	public void onEvent(TroopStoryMemoriesActivity activity, GetTroopStoryListHandler$GetTroopStoryListEvent event) {
		if (!String.valueOf(activity.troopId).equals(event.groupId))
			return;
		boolean success = event.errorInfo != null && event.errorInfo.isSuccess();
		if (event.loadType == 0)
			activity.listView.onRefreshComplete(success);
		if (!success) {
			activity.loadEnabled = false;
			QQToast.makeText(activity, 1, "加载失败，请稍后重试", 0).show();
			return;
		}
		List<TroopStoryItemInfo> videos = event.loadType == 0 ? new java.util.ArrayList<TroopStoryItemInfo>() : activity.listAdapter.getVideos();
		videos.addAll(event.troopStoryItemInfoList);
		activity.listAdapter.setVideos(videos);
		activity.insertGroupStories();
		if (event.loadType == 0)
			activity.troopStoryDBManager.saveTroopStoryList(activity.troopId, videos);
		activity.loadEnabled = !event.isEnd;
	}
}
