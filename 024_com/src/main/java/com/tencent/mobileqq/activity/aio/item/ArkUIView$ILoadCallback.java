/*
 * Receives load states: -1 from showError, 0 from showLoaded, 1 once shown.
 */
package com.tencent.mobileqq.activity.aio.item;

public abstract interface ArkUIView$ILoadCallback
{
  public abstract void onLoadStateChanged(int paramInt);
}
