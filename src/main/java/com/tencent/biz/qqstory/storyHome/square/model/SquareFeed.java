package com.tencent.biz.qqstory.storyHome.square.model;

import com.tencent.biz.qqstory.shareGroup.model.ShareGroupItem;

import java.util.ArrayList;
import java.util.List;

/** One feed of the square: a share group, the ids of its videos and the videos that are at hand. */
public class SquareFeed {
	public String shareGroupId;
	public ShareGroupItem shareGroup;
	public List feedIdVids = new ArrayList();
	public List videos = new ArrayList();

	@Override
	public String toString() {
		return "SquareFeed{" + shareGroupId + ", videos=" + videos.size() + "}";
	}
}
