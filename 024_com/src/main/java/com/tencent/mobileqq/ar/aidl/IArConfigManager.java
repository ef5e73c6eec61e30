/*
 * Contract for the AR configuration service, shared by the binder stub and its callers. Getters
 * return the AR, effect and common config objects. Setters push a config type, mode, quality or a
 * whole ArConfigInfo, and calls such as startEngine, reset, refresh and release act on the service
 * state. Four kinds of callback can be registered and unregistered, and every method may throw
 * RemoteException because a call can cross a process boundary.
 */
package com.tencent.mobileqq.ar.aidl;

import android.os.IInterface;
import android.os.RemoteException;

public abstract interface IArConfigManager extends IInterface
{
  public abstract ARCommonConfigInfo getCommonConfigInfo()
    throws RemoteException;
  
  public abstract ArConfigInfo getConfigInfo()
    throws RemoteException;
  
  public abstract ArEffectConfig getEffectConfig()
    throws RemoteException;
  
  public abstract void reset()
    throws RemoteException;
  
  /**
   * The int values of setConfigType, setMode and setQuality reach the implementation exactly as
   * read from the parcel; any meaning or range check is left to it.
   */
  public abstract void setConfigType(int type)
    throws RemoteException;
  
  public abstract void setConfigInfo(ArConfigInfo configInfo)
    throws RemoteException;
  
  public abstract void registerFaceCallback(IArFaceCallback callback)
    throws RemoteException;
  
  public abstract void registerMiniCallback(IArMiniCallback callback)
    throws RemoteException;
  
  public abstract void registerRemoteCallback(IArRemoteCallback callback)
    throws RemoteException;
  
  public abstract void registerSoCallback(IArSoCallback callback)
    throws RemoteException;
  
  public abstract boolean isEnabled()
    throws RemoteException;
  
  public abstract void startEngine()
    throws RemoteException;
  
  public abstract void setMode(int mode)
    throws RemoteException;
  
  public abstract void unregisterFaceCallback(IArFaceCallback callback)
    throws RemoteException;
  
  public abstract void unregisterMiniCallback(IArMiniCallback callback)
    throws RemoteException;
  
  public abstract void unregisterRemoteCallback(IArRemoteCallback callback)
    throws RemoteException;
  
  public abstract void unregisterSoCallback(IArSoCallback callback)
    throws RemoteException;
  
  public abstract boolean isInitialized()
    throws RemoteException;
  
  public abstract void release()
    throws RemoteException;
  
  public abstract void setQuality(int quality)
    throws RemoteException;
  
  public abstract boolean isSupported()
    throws RemoteException;
  
  public abstract void refresh()
    throws RemoteException;
  
  public abstract boolean hasConfig()
    throws RemoteException;
}
