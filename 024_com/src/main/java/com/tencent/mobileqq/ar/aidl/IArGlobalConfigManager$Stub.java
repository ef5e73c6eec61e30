/*
 * Binder stub for a single-method service that returns the scan star face configuration. Code 1
 * calls getScanStarFaceConfig on the subclass and writes the result into the reply. asInterface
 * turns an IBinder into either the local object or a new ArGlobalConfigManagerProxy around it.
 */
package com.tencent.mobileqq.ar.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import unnamed.ArGlobalConfigManagerProxy;

public abstract class IArGlobalConfigManager$Stub
  extends Binder
  implements IArGlobalConfigManager
{
  public IArGlobalConfigManager$Stub()
  {
    attachInterface(this, "com.tencent.mobileqq.ar.aidl.IArGlobalConfigManager");
  }
  
  public static IArGlobalConfigManager asInterface(IBinder binder)
  {
    if (binder == null) {
      return null;
    }
    IInterface iin = binder.queryLocalInterface("com.tencent.mobileqq.ar.aidl.IArGlobalConfigManager");
    if ((iin != null) && ((iin instanceof IArGlobalConfigManager))) {
      return (IArGlobalConfigManager)iin;
    }
    return new ArGlobalConfigManagerProxy(binder);
  }
  
  @Override
  public IBinder asBinder()
  {
    return this;
  }
  
  @Override
  public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
    throws RemoteException
  {
    switch (code)
    {
    default: 
      return super.onTransact(code, data, reply, flags);
    case 1598968902: 
      reply.writeString("com.tencent.mobileqq.ar.aidl.IArGlobalConfigManager");
      return true;
    case 1: 
      data.enforceInterface("com.tencent.mobileqq.ar.aidl.IArGlobalConfigManager");
      ARScanStarFaceConfigInfo configInfo = getScanStarFaceConfig();
      reply.writeNoException();
      // A flag int comes before the result: 1 followed by the object's parcel form, or 0 alone
      // when the subclass returns null, so the reader must check the flag before building an
      // object.
      if (configInfo != null)
      {
        reply.writeInt(1);
        configInfo.writeToParcel(reply, 1);
        return true;
      }
      reply.writeInt(0);
      return true;
    }
  }
}
