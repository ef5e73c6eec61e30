/*
 * Binds the placeholder row that the video tab shows when the user has no video collections. It
 * only stretches the row to fill the space below the header rows, and its click handler does
 * nothing.
 */
package com.tencent.biz.qqstory.storyHome.memories.view;

import android.view.View;

import com.tencent.biz.qqstory.storyHome.memories.model.VideoCollectionItem;
import com.tencent.biz.qqstory.utils.UIUtils;

public class DoubleTabMemoriesListAdapter$EmptyVideoListViewHolder extends BaseStoryTimeLineAdapter$BaseViewHolder implements View.OnClickListener {
    final DoubleTabMemoriesListAdapter adapter;

    public DoubleTabMemoriesListAdapter$EmptyVideoListViewHolder(DoubleTabMemoriesListAdapter adapter, View itemView) {
        super();
        this.adapter = adapter;
        this.viewType = 6;
    }

    @Override
    public void bindItem(VideoCollectionItem item, View itemView, int position) {
        // Uses the same height formula as the empty share-group row, so both tabs' empty states
        // cover the same area. Unlike that row, the height is set even when no user item is
        // loaded.
        itemView.getLayoutParams().height = ((UIUtils.getScreenHeight(this.adapter.context) - UIUtils.getStatusBarHeight(this.adapter.context)) - UIUtils.dip2px(this.adapter.context, 225.0f)) - UIUtils.dip2px(this.adapter.context, 50.0f);
    }

    @Override
    public void onClick(View v) {
    }
}
