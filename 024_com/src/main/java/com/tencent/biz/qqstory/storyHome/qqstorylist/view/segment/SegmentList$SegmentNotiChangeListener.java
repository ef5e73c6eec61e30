package com.tencent.biz.qqstory.storyHome.qqstorylist.view.segment;

/**
 * 用于 SegmentList 与 SegmentView 套件内传递通信的消息
 */
public  interface SegmentList$SegmentNotiChangeListener {
    /**
     * Called through SegmentList.notifyChanged with its scroll flag.
     */
    public abstract void onVisibilityChanged(boolean visible);
}
