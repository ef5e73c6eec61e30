/*
 * Supplies a single full-height filler row under the key "MemoriesPlaceHolderSegment". The row is
 * inflated from a fixed layout, and its root view is stretched to the screen height minus the
 * status bar each time getView runs.
 */
package com.tencent.biz.qqstory.storyHome.memory.view.segment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.biz.qqstory.storyHome.qqstorylist.view.BaseViewHolder;
import com.tencent.biz.qqstory.utils.UIUtils;
import com.tencent.biz.qqstory.view.segment.SegmentView;

public class MemoriesPlaceHolderSegment extends SegmentView {
    public static final String KEY = "MemoriesPlaceHolderSegment";

    public MemoriesPlaceHolderSegment(Context context) {
        super(context);
    }

    @Override
    public String getSegmentName() {
        return KEY;
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(int position, ViewGroup parent) {
        return new BaseViewHolder(
                LayoutInflater.from(this.context).inflate(2130905549, parent,
                        false));
    }

    @Override
    public View getView(int position, BaseViewHolder holder, ViewGroup parent) {
        // The height is in pixels: a 1920-pixel screen with a 72-pixel status bar gives 1848.
        // Inflating with the parent but without attaching is what gives the root the layout params
        // set here.
        int viewHeight = UIUtils.getScreenHeight(this.context) - UIUtils.getStatusBarHeight(this.context);
        holder.getRootView().getLayoutParams().height = viewHeight;
        return holder.getRootView();
    }
}
