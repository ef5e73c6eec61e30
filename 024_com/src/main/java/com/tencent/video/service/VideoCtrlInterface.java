/*
 * Binder contract for video control: three boolean state queries, two Bundle requests that each
 * return an int, and two string setters, each of which may throw RemoteException when called
 * across processes.
 */
package com.tencent.video.service;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public abstract interface VideoCtrlInterface
  extends IInterface
{
  public abstract boolean bDeviceSupported()
    throws RemoteException;
  
  public abstract boolean isVideoStart()
    throws RemoteException;

  public abstract boolean isBusy()
    throws RemoteException;
  
  public abstract int receiveVideoCall(Bundle bundle)
    throws RemoteException;
  
  public abstract int requestVideo(Bundle bundle)
    throws RemoteException;
  
  public abstract void setSelfUin(String uin)
    throws RemoteException;
  
  public abstract void setServiceName(String serviceName)
    throws RemoteException;
}
