/*
 * Joins several SegmentView sections into one flat adapter source. A global position is mapped to
 * a segment by summing each segment's getCount in insertion order, and the segment's index doubles
 * as the row's view type. Holders record the segment index they were created for, and getView
 * turns the global position into a segment-local one before delegating. Segments can also be found
 * by key to set their data and visibility.
 */
package com.tencent.biz.qqstory.storyHome.qqstorylist.view.segment;

import android.view.View;
import android.view.ViewGroup;

import com.tencent.biz.qqstory.storyHome.qqstorylist.view.BaseViewHolder;
import com.tencent.biz.qqstory.storyHome.qqstorylist.view.MyStoryListEventListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 分段列表,内部保留 SegmentView 列表. 负责快速获得 Adapter 所需的方法, createViewHolder, getView
 */
public class SegmentList
{

    public List<SegmentView> segments = new ArrayList<SegmentView>();
    /**
     * Filled alongside segments. A second segment with an existing key replaces the first one
     * here, but both stay in segments.
     */
    protected Map<String, SegmentView> segmentsByKey = new HashMap<String, SegmentView>();
    protected SegmentList$SegmentNotiChangeListener listener;

    // 供 Builder 添加 segment
    static SegmentList addSegmentTo(SegmentList list, SegmentView segmentView)
    {
        return list.addSegment(segmentView);
    }

    SegmentList()
    {
    }

    public void setListener(SegmentList$SegmentNotiChangeListener listener)
    {
        this.listener = listener;
    }

    private SegmentList addSegment(SegmentView segmentView)
    {
        this.segments.add(segmentView);
        this.segmentsByKey.put(segmentView.getKey(), segmentView);
        return this;
    }

    public int getCount()
    {
        int result = 0;
        for (int i = 0; i < this.segments.size(); i++)
        {
            SegmentView segment = (SegmentView)this.segments.get(i);
            result += segment.getCount();
        }
        return result;
    }

    public int getViewTypeCount()
    {
        // At least 1 even with no segments, because an adapter's view type count must be positive;
        // each segment index is one view type.
        return this.segments.size() == 0 ? 1 : this.segments.size();
    }

    /**
     * Walks running totals of segment counts. For example, counts 1, 0, 5 give totals 1, 1, 6, so
     * position 3 maps to index 2. A position at or past the total count also yields 0.
     */
    public int getSegmentIndex(int position) {
        int index = 0;
        for (int i = 0; i < this.segments.size(); i++) {
            SegmentView sg = (SegmentView) this.segments.get(i);
            index += sg.getCount();
            if (position < index) {
                return i;
            }
        }
        return 0;
    }

    /**
     * 这里要先确定使用的 segment.
     *
     * @param position
     * @param parent
     */
    public BaseViewHolder createViewHolder(int position, ViewGroup parent) {
        long currentTimeMillis = System.currentTimeMillis();
        int segmentIndex = getSegmentIndex(position);
        SegmentView segmentView = segments.get(segmentIndex);
        // Subtracts the counts of all earlier segments to get a local position. With counts 1 and
        // 0 before the chosen segment, global position 3 becomes 2.
        for (int j = 0; j < segmentIndex; j++) {
            position -= ((SegmentView) segments.get(j)).getCount();
        }

        BaseViewHolder baseViewHolder = segmentView.createViewHolder(position, parent);
        // The adapter later compares this index with getSegmentIndex to decide whether a recycled
        // holder fits a row.
        baseViewHolder.segmentIndex = segmentIndex;
        baseViewHolder.position = position;

        return baseViewHolder;
    }

    public View getView(int position, BaseViewHolder holder, ViewGroup parent) {
        long currentTimeMillis = System.currentTimeMillis();
        // Uses the holder's stored segment index rather than recomputing it, so the holder must
        // belong to the segment for this position. StoryHomeAdapter makes sure of this before
        // calling.
        for (int j = 0; j < holder.segmentIndex; j++) {
            position = position
                    - ((SegmentView) this.segments.get(j)).getCount();
        }
        SegmentView segmentView = (SegmentView) this.segments.get(holder.segmentIndex);
        holder.position = position;
        return segmentView.getView(position, holder, parent);
    }

    public void setSegmentData(String entryKey, Object entryData) {
        SegmentView segmentView = (SegmentView) this.segmentsByKey.get(entryKey);
        if (segmentView != null)
            segmentView.setData(entryData);
    }

    public void setSegmentVisible(String entryKey, boolean entryVisible) {
        SegmentView segmentView = (SegmentView) this.segmentsByKey.get(entryKey);
        if (segmentView != null)
            segmentView.setVisible(entryVisible);
    }

    public SegmentView getSegment(String entryKey) {
        return (SegmentView) this.segmentsByKey.get(entryKey);
    }

    public void notifyChanged(boolean enableScroll) {
        // Passes the flag straight to the listener that was given to the Builder.
        this.listener.onVisibilityChanged(enableScroll);
    }

    public void setEventListener(MyStoryListEventListener evenListener) {
        Iterator iterator = this.segments.iterator();
        while (iterator.hasNext()) {
            SegmentView segmentView = (SegmentView) iterator.next();
            segmentView.setEventListener(evenListener);
        }
    }

}
