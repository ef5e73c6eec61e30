package com.tencent.biz.qqstory.storyHome.square.model;

/** One video of a square feed: the feed it stands in and the video's id. */
public class SquareFeed$FeedIdVid {
	public String feedId;
	public String vid;

	public SquareFeed$FeedIdVid(String feedId, String vid) {
		this.feedId = feedId;
		this.vid = vid;
	}
}
