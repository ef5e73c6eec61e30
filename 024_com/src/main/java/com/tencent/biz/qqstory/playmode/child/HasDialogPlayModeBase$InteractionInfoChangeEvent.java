package com.tencent.biz.qqstory.playmode.child;

import com.tencent.biz.qqstory.base.BaseEvent;
import com.tencent.biz.qqstory.database.CommentEntry;
import com.tencent.biz.qqstory.model.item.StoryVideoItem;

/** 交互详情变化 */
public class HasDialogPlayModeBase$InteractionInfoChangeEvent extends BaseEvent {

    public CommentEntry commentEntry;
    public StoryVideoItem item;
    /**
     * Carries the changed item. A comment added (changeType 1) or removed (2) comes with its
     * commentEntry; MemoryPlayMode sets only item, so commentEntry stays null and changeType 0.
     */
    public int changeType = 0;

    @Override
    public String toString() {
        return "InteractionInfoChangeEvent{" + "commentEntry=" + commentEntry + ", item=" + item + ", changeType=" + changeType + '}';
    }
}
