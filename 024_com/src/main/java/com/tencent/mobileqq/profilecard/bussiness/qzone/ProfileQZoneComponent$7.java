/*
 * Wraps a call to the component's refreshQZone in a Runnable, so that it can be posted anywhere a
 * Runnable is accepted.
 */
package com.tencent.mobileqq.profilecard.bussiness.qzone;

import com.tencent.mobileqq.profilecard.bussiness.qzone.ProfileQZoneComponent;

public class ProfileQZoneComponent$7
  implements Runnable
{
  final ProfileQZoneComponent this$0;
  
  public ProfileQZoneComponent$7(ProfileQZoneComponent paramProfileQZoneComponent)
  {
    this.this$0 = paramProfileQZoneComponent;
  }
  
  public void run()
  {
    this.this$0.refreshQZone();
  }
}
