/*
 * Base for one section of the segmented list. Subclasses report a row count and a key, and they
 * create and fill holders for segment-local positions, while SegmentList does the global position
 * mapping. Sections start visible. The visible flag is only stored here, and each subclass decides
 * how it affects getCount. The lifecycle and refresh hooks are empty defaults for subclasses to
 * override.
 */
package com.tencent.biz.qqstory.storyHome.qqstorylist.view.segment;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.biz.qqstory.storyHome.qqstorylist.view.BaseViewHolder;
import com.tencent.biz.qqstory.storyHome.qqstorylist.view.MyStoryListEventListener;
import com.tencent.biz.qqstory.storyHome.qqstorylist.view.MystoryListView$OnSegmentDataChangeListener;

public abstract class SegmentView
{
    protected MystoryListView$OnSegmentDataChangeListener dataChangeListener;
    public MyStoryListEventListener eventListener;
    public SegmentList segmentList;
    public Context context;
    protected boolean visible;
    /**
     * Set by StoryHomeAdapter's scroll callback: true only while the scroll state is 2, and false
     * for states 0 and 1.
     */
    protected boolean scrolling;

    public SegmentView(Context context)
    {
        this.visible = true;
        this.context = context;
    }

    public abstract int getCount();

    public abstract String getKey();

    public abstract BaseViewHolder createViewHolder(int position, ViewGroup parent);

    public abstract View getView(int position, BaseViewHolder holder, ViewGroup parent);

    public abstract void setData(Object data);

    public void setSegmentList(SegmentList segmentList)
    {
        this.segmentList = segmentList;
    }

    public void setEventListener(MyStoryListEventListener Listener)
    {
        this.eventListener = Listener;
    }

    public void setDataChangeListener(MystoryListView$OnSegmentDataChangeListener dataChangeListener)
    {
        this.dataChangeListener = dataChangeListener;
    }

    /**
     * Only stores the flag. The row count changes only when the adapter next calls getCount.
     */
    public void setVisible(boolean visiable)
    {
        this.visible = visiable;
    }

    public void onDestroy() {
    }
    public void onCreate() {
    }
    public void onStart() {
    }
    public void onStop() {
    }
    public void onResume() {
    }
    public void onPause() {
    }
    public void refresh() {
    }
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
