/*
 * Lazily creates one shared AddressStore, built on the application context obtained from
 * WlxAppInterface when the class loads.
 */
package com.tencent.mobileqq.wlx.io;

import android.content.Context;

import com.tencent.mobileqq.wlx.WlxAppInterface;

public class SettingsManager
  extends AddressStore
{
  private static SettingsManager instance = null;
  private static Context context = WlxAppInterface.getInstance().getApplication();
  
  private SettingsManager()
  {
    super(context);
  }
  
  /**
   * Being synchronized, concurrent first calls cannot each construct their own instance.
   */
  public static synchronized SettingsManager getInstance()
  {
    if (instance == null) {
      instance = new SettingsManager();
    }
    return instance;
  }
}
