package com.tencent.biz.qqstory.model.item;

/** The likes and comments of one feed (feedId). */
public class FeedFeatureItem {
	public String feedId;
	public int likeCount;
	public int commentCount;
}
