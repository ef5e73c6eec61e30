package com.tencent.biz.qqstory.storyHome.square.model;

import com.tencent.biz.qqstory.base.ErrorMessage;
import com.tencent.biz.qqstory.model.StoryManager;
import com.tencent.biz.qqstory.model.SuperManager;
import com.tencent.biz.qqstory.model.item.StoryVideoItem;
import com.tencent.biz.qqstory.shareGroup.model.ShareGroupManager;
import com.tencent.biz.qqstory.storyHome.model.FeedListPageLoaderBase$FeedIdListCache;
import com.tribe.async.async.JobContext;
import com.tribe.async.async.JobSegment;

/**
 * Turns a page of the square's share-group ids into its feeds: each group with its videos that
 * are known (StoryManager, ShareGroupManager). A first page refreshes the list and waits for the banner.
 */
public class SquareFeedAllInfoPullSegment extends JobSegment<FeedListPageLoaderBase$FeedIdListCache, SquareFeedData> {
	@Override
	protected void runSegment(JobContext jobContext, FeedListPageLoaderBase$FeedIdListCache page) {
		SquareFeedData data = new SquareFeedData(new ErrorMessage());
		data.refresh = page.isFirstPage;
		data.needBanner = page.isFirstPage;
		data.isEnd = page.isEnd;
		ShareGroupManager groups = (ShareGroupManager) SuperManager.getManager(7);
		StoryManager stories = (StoryManager) SuperManager.getManager(5);
		for (Object id : page.pageIds) {
			SquareFeed feed = new SquareFeed();
			feed.shareGroupId = (String) id;
			feed.shareGroup = groups.getShareGroup(feed.shareGroupId);
			feed.feedIdVids = stories.getFeedIdVids(feed.shareGroupId);
			for (Object o : feed.feedIdVids) {
				StoryVideoItem video = stories.getVideoItem(((SquareFeed$FeedIdVid) o).vid);
				if (video != null)
					feed.videos.add(video);
			}
			data.feeds.add(feed);
		}
		notifyResult(data);
	}
}
