package com.tencent.qqreadinjoy.kandian.widget;

import android.support.v4.view.ViewPager;

/**
 * Passes the channel pager's page changes on: the scroll moves the channel bar's line, and a newly
 * selected page selects its channel in the bar.
 */
public class ReadInJoyPageListener implements ViewPager.OnPageChangeListener
{
  private final ReadInJoyPageListener$ViewGroupScrollListener listener;

  public ReadInJoyPageListener(ReadInJoyPageListener$ViewGroupScrollListener listener)
  {
    this.listener = listener;
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
  {
    this.listener.onIndicatorScroll(position + positionOffset);
  }

  @Override
  public void onPageSelected(int position)
  {
    this.listener.scrollToChannel(position);
  }

  @Override
  public void onPageScrollStateChanged(int state) {}
}
