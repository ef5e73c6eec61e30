package com.tencent.biz.qqstory.storyHome.model;

/** Told each page a feed list loader delivers (its feed data). */
public interface FeedListPageLoaderBase$OnFeedItemPageLoadListener {
	void onPageLoaded(Object feedData);
}
