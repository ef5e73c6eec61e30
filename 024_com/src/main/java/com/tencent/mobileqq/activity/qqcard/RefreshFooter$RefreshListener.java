/*
 * Callback the footer invokes when more items are requested.
 */
package com.tencent.mobileqq.activity.qqcard;

public interface RefreshFooter$RefreshListener
{
  public abstract void onRefresh();
}
