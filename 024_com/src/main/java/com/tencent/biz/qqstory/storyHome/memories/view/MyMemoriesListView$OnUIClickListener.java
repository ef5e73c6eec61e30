/*
 * Declares the click callbacks for the memories list: header, video item and memory entry.
 * MyMemoriesListView passes an implementation to its adapter through setListener.
 */
package com.tencent.biz.qqstory.storyHome.memories.view;

import android.view.View;

import com.tencent.biz.qqstory.model.item.StoryVideoItem;

public abstract interface MyMemoriesListView$OnUIClickListener
{
  void onHeaderClick();
  
  void onVideoItemClick(int paramInt, long paramLong, StoryVideoItem paramStoryVideoItem, int paramInt1);
  
  void onMemoryClick(String paramString1, int paramInt, View paramView, String paramString2);
}
