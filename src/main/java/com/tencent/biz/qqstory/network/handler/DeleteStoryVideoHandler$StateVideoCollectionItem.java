package com.tencent.biz.qqstory.network.handler;

import com.tencent.biz.qqstory.storyHome.memories.model.VideoCollectionItem;

/** A memories row after a video was deleted: state 1 when the row lost its last video, else its new content. */
public class DeleteStoryVideoHandler$StateVideoCollectionItem {
	public int state;
	public VideoCollectionItem item;
}
