package com.tencent.biz.qqstory.model;

import com.tencent.biz.qqstory.model.item.StoryVideoItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.LinkedHashMap;
import java.util.Map;

/** Manager 5: the story videos known so far, by id, and the videos of each share group's feed. */
public class StoryManager {
	private final Map<String, StoryVideoItem> videos = new LinkedHashMap<String, StoryVideoItem>();
	private final Map<String, List> feedIdVids = new HashMap<String, List>();

	public synchronized StoryVideoItem getVideoItem(String vid) {
		return videos.get(vid);
	}

	/** The known video of vid, or null (as getVideoItem). */
	public StoryVideoItem findVideoItem(String vid) {
		return getVideoItem(vid);
	}

	public synchronized void saveVideoItem(StoryVideoItem item) {
		videos.put(item.mVid, item);
	}

	/** The feed-id/video pairs (SquareFeed$FeedIdVid) kept for a share group; empty when none are. */
	public synchronized List getFeedIdVids(String shareGroupId) {
		List list = feedIdVids.get(shareGroupId);
		return list == null ? new ArrayList() : new ArrayList(list);
	}

	public synchronized void saveFeedIdVids(String shareGroupId, List list) {
		feedIdVids.put(shareGroupId, new ArrayList(list));
	}

	/** Every video known so far. */
	public synchronized List<StoryVideoItem> getStoryVideoItems() {
		return new ArrayList<StoryVideoItem>(videos.values());
	}

	/** Drops the video vid (the user deleted it). */
	public synchronized void removeVideo(String vid) {
		videos.remove(vid);
	}

	/** Drops a video that was never published (its fake vid). */
	public synchronized void removeFakeStory(String vid) {
		if (StoryVideoItem.isFakeVid(vid))
			videos.remove(vid);
	}

	/** Drops the videos of the given owners (uins as decimal strings). */
	public synchronized void removeUserVideos(List uids) {
		for (Iterator<StoryVideoItem> it = videos.values().iterator(); it.hasNext();)
			if (uids.contains(String.valueOf(it.next().mOwnerUid)))
				it.remove();
	}
}
