/*
 * Receives the province, the city and whether the request came from the user.
 */
package com.tencent.mobileqq.wlx.service2;

public abstract interface LocationListener
{
  public abstract void onLocation(String paramString1, String paramString2, boolean paramBoolean);
}
