/*
 * Delivers a location result on the main thread. It reads the owner's listener and fromUser when
 * it runs, so it sees their values at that moment, not when it was posted.
 */
package com.tencent.mobileqq.wlx.service2;

class LocationCallbackTask
  implements Runnable
{
  final String city;
  final LocationRequester owner;
  final String province;

  LocationCallbackTask(LocationRequester paramLocationRequester, String paramString1, String paramString2)
  {
    this.owner = paramLocationRequester;
    this.province = paramString1;
    this.city = paramString2;
  }

  @Override
  public void run()
  {
    if (this.owner.listener != null)
      this.owner.listener.onLocation(this.province, this.city, this.owner.fromUser);
  }
}
