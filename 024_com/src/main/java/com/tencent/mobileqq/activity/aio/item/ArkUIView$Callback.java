/*
 * Notified by the Ark view right after showArkView makes it visible.
 */
package com.tencent.mobileqq.activity.aio.item;

public abstract interface ArkUIView$Callback
{
  public abstract void onShown();
}
