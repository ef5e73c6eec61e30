package com.tencent.qqreadinjoy.kandian.widget;

/**
 * Told where the channel pager stands: its scroll, in pages (1.5 is halfway between pages 1 and 2),
 * and the page it settled on.
 */
public interface ReadInJoyPageListener$ViewGroupScrollListener
{
  void onIndicatorScroll(float location);

  void scrollToChannel(int index);
}
