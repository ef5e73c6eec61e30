/*
 * Callback for a remote config operation, reporting completion, an error code, a start and end
 * range as longs, or the three loaded configs, any of which may be null.
 */
package com.tencent.mobileqq.ar.aidl;

import android.os.IInterface;
import android.os.RemoteException;

public abstract interface IArRemoteCallback extends IInterface
{
  public abstract void onComplete()
    throws RemoteException;
  
  public abstract void onErrorCode(int errorCode)
    throws RemoteException;
  
  public abstract void onRangeUpdate(long start, long end)
    throws RemoteException;
  
  public abstract void onConfigsLoaded(ArConfigInfo configInfo, ArEffectConfig effectConfig, ARCommonConfigInfo commonConfigInfo)
    throws RemoteException;
}
