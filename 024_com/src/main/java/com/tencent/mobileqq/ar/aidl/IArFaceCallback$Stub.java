/*
 * Receiving side of the face callback. onTransact decodes three transaction codes into
 * onFaceStatus, onFaceProgress and onFaceError on a concrete subclass. asInterface wraps a binder
 * received from elsewhere, such as the one read for registerFaceCallback in IArConfigManager's
 * stub, so that it can be called as an IArFaceCallback.
 */
package com.tencent.mobileqq.ar.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import unnamed.ArFaceCallbackProxy;

public abstract class IArFaceCallback$Stub
  extends Binder
  implements IArFaceCallback
{
  public IArFaceCallback$Stub()
  {
    attachInterface(this, "com.tencent.mobileqq.ar.aidl.IArFaceCallback");
  }
  
  /**
   * Null in gives null out; a local IArFaceCallback is returned as it is, and any other binder
   * gets a new ArFaceCallbackProxy.
   */
  public static IArFaceCallback asInterface(IBinder binder)
  {
    if (binder == null) {
      return null;
    }
    IInterface iin = binder.queryLocalInterface("com.tencent.mobileqq.ar.aidl.IArFaceCallback");
    if ((iin != null) && ((iin instanceof IArFaceCallback))) {
      return (IArFaceCallback)iin;
    }
    return new ArFaceCallbackProxy(binder);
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
      reply.writeString("com.tencent.mobileqq.ar.aidl.IArFaceCallback");
      return true;
    case 1: 
      data.enforceInterface("com.tencent.mobileqq.ar.aidl.IArFaceCallback");
      onFaceStatus(data.readInt());
      reply.writeNoException();
      return true;
    case 2: 
      data.enforceInterface("com.tencent.mobileqq.ar.aidl.IArFaceCallback");
      // The two ints are read in parameter order, type then progress, so the sender must write
      // them in that order; code 3 likewise reads type then error code.
      onFaceProgress(data.readInt(), data.readInt());
      reply.writeNoException();
      return true;
    case 3: 
      data.enforceInterface("com.tencent.mobileqq.ar.aidl.IArFaceCallback");
      onFaceError(data.readInt(), data.readInt());
      reply.writeNoException();
      return true;
    }
  }
}
