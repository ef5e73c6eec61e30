/*
 * Callbacks a friend-story row holder fires on row clicks and horizontal scrolls, passing its
 * position, view, data and itself.
 */
package com.tencent.biz.qqstory.storyHome.qqstorylist.view.segment;

import android.view.View;

import com.tencent.biz.qqstory.storyHome.qqstorylist.view.BaseViewHolder;

public interface FriendStorySegment$OnViewHolderListener {
    void onViewHolderClick(int position, View itemView, Object data, BaseViewHolder baseviewholder);

    void onViewHolderScroll(int position, View itemView, Object data, BaseViewHolder baseviewholder, int originScrollX, int scrollX);
}
