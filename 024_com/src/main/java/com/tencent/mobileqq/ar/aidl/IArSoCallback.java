/*
 * Callback reporting a download, its progress as an int, or a load failure.
 */
package com.tencent.mobileqq.ar.aidl;

import android.os.IInterface;
import android.os.RemoteException;

public abstract interface IArSoCallback extends IInterface
{
  public abstract void onSoDownloaded()
    throws RemoteException;
  
  public abstract void onSoProgress(int progress)
    throws RemoteException;
  
  public abstract void onSoLoadFailed()
    throws RemoteException;
}
