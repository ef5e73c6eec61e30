/*
 * Adds one empty spacer row, at least 4 dp tall, while visible and no rows while hidden. It
 * ignores data, binds nothing and returns the holder's view as is.
 */
package com.tencent.biz.qqstory.storyHome.qqstorylist.view.segment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.biz.qqstory.storyHome.qqstorylist.view.BaseViewHolder;
import com.tencent.biz.qqstory.takevideo.doodle.util.DisplayUtil;

/**
 * Splash
 */
public class SplashSegment extends SegmentView
{

    /**
     * Returned as the segment key, so SegmentList indexes this segment under whatever value the
     * field holds when the segment is added.
     */
    protected String key;

    @Override
    public int getCount() {
        return this.visible ? 1 : 0;
    }

    @Override
    public String getKey() {
        return this.key;
    }

    @Override
    public BaseViewHolder createViewHolder(int position, ViewGroup parent) {
        FrameLayout view = new FrameLayout(this.context);
        view.setMinimumHeight(DisplayUtil.dpToPx(this.context, 4.0F));
        return new BaseViewHolder(view);
    }

    @Override
    public View getView(int position, BaseViewHolder holder, ViewGroup parent) {
        return holder.getItemView();
    }

    @Override
    public void setData(Object obj) {
    }

    protected SplashSegment() {
        super(null);
    }
}
