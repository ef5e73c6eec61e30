/*
 * Base row holder that keeps the root view; getView reuses a holder only when its view type
 * matches the item's.
 */
package com.tencent.biz.qqstory.storyHome.discover;

import android.view.View;

public abstract class ShareDiscoverListAdapter$ListItemHolder
{
  protected final View itemView;

  public ShareDiscoverListAdapter$ListItemHolder(View paramView)
  {
    this.itemView = paramView;
  }

  abstract void bind(int paramInt, ShareDiscoverListAdapter$ListDiscoverData paramListDiscoverData);

  abstract int getViewType();
}
