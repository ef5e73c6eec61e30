/*
 * Marks this placeholder as loaded only while the segment manager holds a segment named
 * "FeedSegment" that reports zero items, so the placeholder's state follows an empty feed.
 */
package com.tencent.biz.qqstory.storyHome.memory.view.segment;

import android.content.Context;

import com.tencent.biz.qqstory.storyHome.qqstorylist.view.segment.PlaceholderSegment;
import com.tencent.biz.qqstory.view.segment.SegmentView;

public class MemoriesFeedEmptySegment extends PlaceholderSegment {

    public MemoriesFeedEmptySegment(Context context, String segmentKey, String message, int imageResourceID,
            int lineNumber) {
        super(context, segmentKey, message, imageResourceID, lineNumber);
    }

    @Override
    protected void checkEmpty() {
        SegmentView segment = getSegmentManager().findSegment("FeedSegment");
        // A missing feed segment counts as not empty, just like one with items.
        if (segment == null || segment.getItemCount() != 0) {
            loaded = false;
        } else {
            loaded = true;
        }
    }
}
