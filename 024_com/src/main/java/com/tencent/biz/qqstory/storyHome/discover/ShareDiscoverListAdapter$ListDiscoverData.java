/*
 * Base for discover list items: each item kind builds its own holder and reports the view type
 * used for recycling.
 */
package com.tencent.biz.qqstory.storyHome.discover;

import android.view.ViewGroup;

public abstract class ShareDiscoverListAdapter$ListDiscoverData
{
  abstract ShareDiscoverListAdapter$ListItemHolder createHolder(ViewGroup paramViewGroup, Capacity paramCapacity);

  abstract int getViewType();
}
