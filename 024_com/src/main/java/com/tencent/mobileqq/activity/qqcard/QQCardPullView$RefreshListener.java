/*
 * Callback that the pull view invokes when a pull-to-refresh gesture is released.
 */
package com.tencent.mobileqq.activity.qqcard;

public abstract interface QQCardPullView$RefreshListener
{
  public abstract void onRefresh();
}
