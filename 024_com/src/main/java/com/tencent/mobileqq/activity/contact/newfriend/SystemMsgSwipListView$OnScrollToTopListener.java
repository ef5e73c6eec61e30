/*
 * Scroll listener that also receives a callback for the list reaching its top.
 */
package com.tencent.mobileqq.activity.contact.newfriend;

import com.tencent.widget.AbsListView$OnScrollListener;

public abstract interface SystemMsgSwipListView$OnScrollToTopListener
  extends AbsListView$OnScrollListener
{
  public abstract void onScrollToTop();
}
