package com.tencent.biz.qqstory.troop.memories;

import com.tribe.async.async.Job;
import com.tribe.async.async.JobContext;

import java.util.List;

/**
 * Off the UI thread: shows the troop's rows kept from the last load, adds the user's own videos
 * for this troop, then asks the story service for the first page.
 */
public class LoadTroopStoriesJob extends Job {
	private final TroopStoryMemoriesActivity activity;
	private final long troopId;

	public LoadTroopStoriesJob(TroopStoryMemoriesActivity activity, long troopId) {
		this.activity = activity;
		this.troopId = troopId;
	}

	@Override
	protected void doInBackground(JobContext jobContext) {
		final List<TroopStoryItemInfo> cached = activity.troopStoryDBManager.getTroopStoryList(troopId);
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.listAdapter.setVideos(cached);
				activity.insertGroupStories();
			}
		});
		activity.troopStoryListHandler.requestTroopStoryList(troopId, 0);
	}
}
