/*
 * Wraps a WifiManager WifiLock that is created on the first acquire from the mode and tag given to
 * the constructor, then kept and reused.
 */
package com.tencent.av.utils;

import android.content.Context;
import android.net.wifi.WifiManager;

public class VideoWifiLock
{
  private Context context = null;
  private int lockMode = 0;
  private String lockTag = null;
  WifiManager.WifiLock wifiLock = null;
  
  public VideoWifiLock(Context paramContext, int paramInt, String paramString)
  {
    this.context = paramContext;
    this.lockMode = paramInt;
    this.lockTag = paramString;
  }
  
  public boolean acquire()
  {
    boolean bool = false;
    // The lock is built once; the isHeld check below keeps repeated acquire calls from stacking
    // acquisitions, so one release suffices.
    if (this.wifiLock == null) {
      this.wifiLock = ((WifiManager)this.context.getSystemService("wifi")).createWifiLock(this.lockMode, this.lockTag);
    }
    if (this.wifiLock != null)
    {
      if (!this.wifiLock.isHeld()) {
        this.wifiLock.acquire();
      }
      bool = true;
    }
    return bool;
  }
  
  public boolean isHeld()
  {
    return (this.wifiLock != null) && (this.wifiLock.isHeld());
  }
  
  public void release()
  {
    // Releasing before any acquire, or twice, is a no-op.
    if (isHeld()) {
      this.wifiLock.release();
    }
  }
}
