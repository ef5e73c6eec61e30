package com.tencent.biz.qqstory.storyHome.memories;

import android.content.Intent;
import android.view.View;

import com.tencent.biz.qqstory.playvideo.StoryPlayVideoActivity;
import com.tencent.biz.qqstory.storyHome.memories.model.VideoCollectionItem;
import com.tencent.biz.qqstory.storyHome.memories.view.MyMemoriesListAdapter;
import com.tribe.async.async.Job;
import com.tribe.async.async.JobContext;

import java.util.ArrayList;

/**
 * Plays a day of the memories from one of its videos: finds the day row (day is its id), and
 * starts the story player with the row's videos and the index to start at (comeFrom).
 */
public class ItemClickJob extends Job {
	final QQStoryMemoriesActivity activity;
	final String day;
	final int index;
	final View view;
	final String collectionType;

	public ItemClickJob(QQStoryMemoriesActivity activity, String day, int index, View view, String collectionType) {
		this.activity = activity;
		this.day = day;
		this.index = index;
		this.view = view;
		this.collectionType = collectionType;
	}

	@Override
	protected void doInBackground(JobContext jobContext) {
		MyMemoriesListAdapter adapter = QQStoryMemoriesActivity.getMemoriesListView(activity).adapter;
		for (int i = 0; i < adapter.getCount(); i++) {
			VideoCollectionItem item = (VideoCollectionItem) adapter.getItem(i);
			if (!item.isEmptyFakeItem && String.valueOf(item.collectionId).equals(day)
					&& String.valueOf(item.collectionType).equals(collectionType) && !item.videoVidList.isEmpty()) {
				Intent play = new Intent(activity, StoryPlayVideoActivity.class);
				play.putExtra("extra_uin", activity.uin);
				play.putStringArrayListExtra("extra_vid_list", new ArrayList<String>(item.videoVidList));
				play.putExtra("extra_play_index", Math.min(index, item.videoVidList.size() - 1));
				play.putExtra("extra_play_video_from", activity.getReportSource());
				activity.startActivity(play);
				return;
			}
		}
	}
}
