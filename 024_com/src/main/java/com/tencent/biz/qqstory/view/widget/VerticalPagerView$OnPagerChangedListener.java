/*
 * Callbacks from VerticalPagerView: one when scrolling settles on a new page, one when dragging
 * starts or stops.
 */
package com.tencent.biz.qqstory.view.widget;

import android.view.View;

public abstract interface VerticalPagerView$OnPagerChangedListener
{
  public abstract void onPageSettled(VerticalPagerView paramVerticalPagerView, View paramView, int paramInt);
  
  public abstract void onScrollStateChanged(boolean paramBoolean, int paramInt);
}
