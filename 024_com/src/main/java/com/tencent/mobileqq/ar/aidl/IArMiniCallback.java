/*
 * Callback for mini events, carrying a status, a progress value with its type, or a result with
 * its type, all as plain ints.
 */
package com.tencent.mobileqq.ar.aidl;

import android.os.IInterface;
import android.os.RemoteException;

public abstract interface IArMiniCallback extends IInterface
{
  public abstract void onMiniStatus(int status)
    throws RemoteException;
  
  public abstract void onMiniProgress(int type, int progress)
    throws RemoteException;
  
  public abstract void onMiniResult(int type, int result)
    throws RemoteException;
}
