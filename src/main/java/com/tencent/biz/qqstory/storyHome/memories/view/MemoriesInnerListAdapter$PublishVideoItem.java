package com.tencent.biz.qqstory.storyHome.memories.view;

import com.tencent.biz.qqstory.storyHome.memories.model.VideoCollectionItem$FakeVideoUIItem;

/** The first slot of today's row on the user's own memories: a tap opens the camera. */
public class MemoriesInnerListAdapter$PublishVideoItem extends VideoCollectionItem$FakeVideoUIItem {
}
