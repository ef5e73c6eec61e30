/*
 * Wraps one SegmentList: the constructor sets its change listener, addSegment registers a segment
 * and gives it a back reference, and build returns that same list.
 */
package com.tencent.biz.qqstory.storyHome.qqstorylist.view.segment;

/**
 * qqstory segment 注册构造器
 */
public class SegmentList$Builder {

    private SegmentList list = new SegmentList();

    public SegmentList$Builder(SegmentList$SegmentNotiChangeListener segmentNotiChangeListener) {
        list.setListener(segmentNotiChangeListener);
    }

    public SegmentList$Builder addSegment(SegmentView segment) {
        SegmentList.addSegmentTo(this.list, segment);
        segment.setSegmentList(list);
        return this;
    }

    public SegmentList build() {
        return this.list;
    }
}
