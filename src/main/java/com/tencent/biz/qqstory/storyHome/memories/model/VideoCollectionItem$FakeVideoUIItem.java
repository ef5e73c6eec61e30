package com.tencent.biz.qqstory.storyHome.memories.model;

import com.tencent.biz.qqstory.model.item.StoryVideoItem;

/**
 * One slot of a day row's video strip: a video (videoItem), or, with no video, a slot of its own
 * such as the publish slot that offers shooting.
 */
public class VideoCollectionItem$FakeVideoUIItem {
	public StoryVideoItem videoItem;
}
