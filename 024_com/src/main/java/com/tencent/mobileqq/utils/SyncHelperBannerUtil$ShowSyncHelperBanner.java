/*
 * Callback that receives an account string and a banner type: 0 for new users, 1 for old users.
 */
package com.tencent.mobileqq.utils;

public abstract interface SyncHelperBannerUtil$ShowSyncHelperBanner
{
  public static final int TYPE_NEW_USER = 0;
  public static final int TYPE_OLD_USER = 1;
  
  public abstract void showBanner(String paramString, int paramInt);
}
