/*
 * Callback for face-related events, carrying a status, a progress value with its type, or an error
 * code with its type, all as plain ints.
 */
package com.tencent.mobileqq.ar.aidl;

import android.os.IInterface;
import android.os.RemoteException;

public abstract interface IArFaceCallback extends IInterface
{
  public abstract void onFaceStatus(int status)
    throws RemoteException;
  
  public abstract void onFaceProgress(int type, int progress)
    throws RemoteException;
  
  public abstract void onFaceError(int type, int errorCode)
    throws RemoteException;
}
