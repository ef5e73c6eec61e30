/*
 * Callback interface for an over-scroll past the right edge, giving position, view, data and
 * holder.
 */
package com.tencent.biz.qqstory.troop.activity;

import android.view.View;

import com.tencent.biz.qqstory.storyHome.qqstorylist.view.BaseViewHolder;

public abstract interface TroopStorySegment$OnOverScrollRightListener
{
  public abstract void onOverScrollRight(int paramInt, View paramView, Object paramObject, BaseViewHolder paramBaseViewHolder);
}
