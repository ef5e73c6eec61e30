package com.tencent.qqreadinjoy.kandian.widget;

/**
 * Told by the channel pager when the engine's channels may have changed, so the pages can follow
 * the new list.
 */
public interface ReadInJoyNewViewPager$OnChannelListChangeListener
{
  void onDataReady(boolean success);
}
