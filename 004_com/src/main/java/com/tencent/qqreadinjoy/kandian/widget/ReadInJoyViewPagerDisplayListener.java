/*
 * Defines page lifecycle callbacks keyed by channel id. The adapter calls onGroupAdded then
 * onGroupSelected when building a page, and onGroupShown then onGroupRemoved when destroying one.
 */
package com.tencent.qqreadinjoy.kandian.widget;

import com.tencent.qqreadinjoy.kandian.KanDianListViewGroup;

public abstract interface ReadInJoyViewPagerDisplayListener
{
  public abstract void onGroupAdded(Integer paramInteger, KanDianListViewGroup paramKanDianListViewGroup);

  public abstract void onGroupRemoved(Integer paramInteger, KanDianListViewGroup paramKanDianListViewGroup);

  public abstract void onGroupShown(Integer paramInteger, KanDianListViewGroup paramKanDianListViewGroup);

  public abstract void onGroupSelected(Integer paramInteger, KanDianListViewGroup paramKanDianListViewGroup);
}
