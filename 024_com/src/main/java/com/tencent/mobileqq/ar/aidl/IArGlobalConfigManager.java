/*
 * Contract for fetching the scan star face configuration, possibly from another process.
 */
package com.tencent.mobileqq.ar.aidl;

import android.os.IInterface;
import android.os.RemoteException;

public abstract interface IArGlobalConfigManager extends IInterface
{
  public abstract ARScanStarFaceConfigInfo getScanStarFaceConfig()
    throws RemoteException;
}
