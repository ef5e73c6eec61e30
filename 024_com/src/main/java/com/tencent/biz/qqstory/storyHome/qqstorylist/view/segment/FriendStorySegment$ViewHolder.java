/*
 * Row holder for a friend story that owns a horizontal thumbnail list and that list's adapter. The
 * constructor builds the adapter with the given listener holder and finds the list in the row. It
 * registers this holder for the list's over-scroll-right and scroll-change events. Both events go
 * to the optional row listener along with the holder's position, row view and data. Over-scrolling
 * right is reported as a row click.
 */
package com.tencent.biz.qqstory.storyHome.qqstorylist.view.segment;

import android.view.View;

import com.tencent.biz.qqstory.storyHome.qqstorylist.view.BaseViewHolder;
import com.tencent.biz.qqstory.storyHome.qqstorylist.view.adapter.StoryItemThumbnailAdapter;
import com.tencent.biz.qqstory.storyHome.qqstorylist.view.boundary.MyStoryListEventListenerHolder;
import com.tencent.biz.qqstory.storyHome.qqstorylist.view.widget.StoryHomeHorizontalListView;
import com.tencent.biz.qqstory.storyHome.qqstorylist.view.widget.StoryHomeHorizontalListView$OnOverScrollRightListener;
import com.tencent.biz.qqstory.storyHome.qqstorylist.view.widget.StoryHomeHorizontalListView$OnScrollChangeListener;

public class FriendStorySegment$ViewHolder extends BaseViewHolder implements StoryHomeHorizontalListView$OnOverScrollRightListener, StoryHomeHorizontalListView$OnScrollChangeListener {
    public final StoryItemThumbnailAdapter thumbnailAdapter;
    public final StoryHomeHorizontalListView horizontalList;
    /**
     * May stay null; both callbacks check it and then do nothing.
     */
    public FriendStorySegment$OnViewHolderListener listener;

    public FriendStorySegment$ViewHolder(View itemView, MyStoryListEventListenerHolder listener) {
        super(itemView);

        this.thumbnailAdapter = new StoryItemThumbnailAdapter(itemView.getContext(), listener);
        this.horizontalList = (StoryHomeHorizontalListView) this.findView(2131369249);
        this.horizontalList.setOnOverScrollRightListener(this);
        this.horizontalList.setOnScrollChangeListener(this);
        // The adapter is final and is set on the list once, so each row keeps one adapter that
        // later bindings refresh through updateData.
        this.horizontalList.setAdapter(this.thumbnailAdapter);
    }

    @Override
    public void onOverScrollRight() {
        if(this.listener != null) {
            this.listener.onViewHolderClick(this.position, this.getItemView(), this.data, this);
        }

    }

    public void setListener(FriendStorySegment$OnViewHolderListener listener) {
        this.listener = listener;
    }

    @Override
    public void onScrollChange(int originScrollX, int scrollX) {
        if(this.listener != null) {
            this.listener.onViewHolderScroll(this.position, this.getItemView(), this.data, this, originScrollX, scrollX);
        }

    }
}
