/*
 * Reports either an error code with a message or a long result.
 */
package com.tencent.mobileqq.wlx.service2;

public abstract interface ResultCallback
{
  public abstract void onError(int paramInt, String paramString);

  public abstract void onResult(long paramLong);
}
