package com.tencent.mobileqq.app;

/**
 * Declares one no-argument callback, onUnreadUpdated, for implementers to supply.
 */
public abstract interface MsgTabUnreadListener
{
  public abstract void onUnreadUpdated();
}
