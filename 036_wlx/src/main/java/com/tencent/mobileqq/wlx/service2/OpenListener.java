/*
 * Result of an open-service request: success, or a code with two texts.
 */
package com.tencent.mobileqq.wlx.service2;

public abstract interface OpenListener
{
  public abstract void onOpened();

  public abstract void onOpenError(int paramInt, String paramString1, String paramString2);
}
