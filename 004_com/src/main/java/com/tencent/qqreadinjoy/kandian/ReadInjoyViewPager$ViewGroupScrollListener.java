/*
 * Scroll callbacks: offset fraction, selected and settled page indexes, and readiness of the
 * pager.
 */
package com.tencent.qqreadinjoy.kandian;

public abstract interface ReadInjoyViewPager$ViewGroupScrollListener
{
  public abstract void onScrollOffset(float paramFloat);

  public abstract void onPageSelected(int paramInt);

  public abstract void onPageSettled(int paramInt);

  public abstract void onPagerReady();
}
