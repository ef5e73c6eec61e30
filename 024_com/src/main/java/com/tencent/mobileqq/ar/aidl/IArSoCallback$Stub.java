/*
 * Receiving side of the so callback handed to registerSoCallback in IArConfigManager's stub.
 * onTransact maps code 1 to onSoDownloaded, code 2 to onSoLoadFailed and code 3 to onSoProgress.
 * asInterface wraps a foreign binder in a new ArSoCallbackProxy, or returns the local object
 * itself.
 */
package com.tencent.mobileqq.ar.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import unnamed.ArSoCallbackProxy;

public abstract class IArSoCallback$Stub
  extends Binder
  implements IArSoCallback
{
  public IArSoCallback$Stub()
  {
    attachInterface(this, "com.tencent.mobileqq.ar.aidl.IArSoCallback");
  }
  
  public static IArSoCallback asInterface(IBinder binder)
  {
    if (binder == null) {
      return null;
    }
    IInterface iin = binder.queryLocalInterface("com.tencent.mobileqq.ar.aidl.IArSoCallback");
    if ((iin != null) && ((iin instanceof IArSoCallback))) {
      return (IArSoCallback)iin;
    }
    return new ArSoCallbackProxy(binder);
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
      reply.writeString("com.tencent.mobileqq.ar.aidl.IArSoCallback");
      return true;
    case 1: 
      data.enforceInterface("com.tencent.mobileqq.ar.aidl.IArSoCallback");
      onSoDownloaded();
      reply.writeNoException();
      return true;
    case 2: 
      data.enforceInterface("com.tencent.mobileqq.ar.aidl.IArSoCallback");
      onSoLoadFailed();
      reply.writeNoException();
      return true;
    case 3: 
      data.enforceInterface("com.tencent.mobileqq.ar.aidl.IArSoCallback");
      // Only code 3 carries an argument, a single int progress value; codes 1 and 2 read nothing
      // after the interface token.
      onSoProgress(data.readInt());
      reply.writeNoException();
      return true;
    }
  }
}
