/*
 * Outcome of a stop-service request: stopped, or a code with two texts.
 */
package com.tencent.mobileqq.wlx.service2;

public abstract interface StopListener
{
  public abstract void onStopped();

  public abstract void onStopError(int paramInt, String paramString1, String paramString2);
}
