/*
 * Callbacks to request a refresh or more items, extending the inner-list refresh listener.
 */
package com.tencent.biz.qqstory.storyHome.memories.view;

public abstract interface MyMemoriesListView$OnRefreshListener
  extends MemoriesInnerListView$OnInnerListRefreshListener
{
  public abstract void onRefresh();
  
  public abstract void onLoadMore();
}
