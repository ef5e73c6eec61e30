/*
 * Callbacks the story list view raises for taps, long presses, video selection, position changes,
 * pull-to-refresh, load-more, empty-state and retry actions.
 */
package com.tencent.biz.qqstory.storyHome.qqstorylist.view;

import android.view.View;

import com.tencent.biz.qqstory.model.item.HotTopicItem;
import com.tencent.biz.qqstory.model.item.RecommendItem;
import com.tencent.biz.qqstory.model.item.StoryItem;
import com.tencent.biz.qqstory.model.item.StoryVideoItem;
import com.tencent.biz.qqstory.storyHome.qqstorylist.MyStorys;

public interface MyStoryListEventListener {

	/**
	 * Argument order differs between methods: this one and onStoryItemLongClick take the View
	 * before the item, while most others take the item first.
	 */
	void onStoryItemClick(int position, View view, StoryItem item);
	void onStoryClick(int position, StoryItem storyItem, View view);
	void onHotTopicClick(int position, HotTopicItem hotTopicItem, View view);
	void onRecommendItemClick(int position, RecommendItem recommendItem, View view);
	void onStoryLongClick(int position, StoryItem item, View view);
	void onRecommendItemLongClick(int position, RecommendItem item, View view);
	void onStoryItemLongClick(int position, View view, StoryItem item);
	void onVideoSelected(int position, StoryVideoItem item);
	void onVideoItemClick(int position, StoryVideoItem item, View view);
	void onVideoItemLongClick(int position, StoryVideoItem item, View view);
	/**
	 * Takes a video id, a date string and a fork id instead of a list position.
	 */
	void onStoryVideoClick(long vid, String dateString, String forkId, View view, int s, StoryItem item);
	void onMyStorysClick(MyStorys storys, View view);
	/**
	 * The last five carry no item; they report list-level actions rather than taps on entries.
	 */
	void onRefresh();
	void onLoadMore();
	void onEmptyClick();
	void onPositionChanged(int position);
	void onRetryClick();
	// 各种点击事件

}
