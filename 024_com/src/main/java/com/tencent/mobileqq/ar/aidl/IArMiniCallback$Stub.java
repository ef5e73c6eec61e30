/*
 * Receiving side of the mini callback. onTransact decodes three transaction codes into
 * onMiniStatus, onMiniProgress and onMiniResult on a concrete subclass. asInterface wraps a binder
 * received from elsewhere, such as the one read for registerMiniCallback in IArConfigManager's
 * stub, so that it can be called as an IArMiniCallback.
 */
package com.tencent.mobileqq.ar.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import unnamed.ArMiniCallbackProxy;

public abstract class IArMiniCallback$Stub
  extends Binder
  implements IArMiniCallback
{
  public IArMiniCallback$Stub()
  {
    attachInterface(this, "com.tencent.mobileqq.ar.aidl.IArMiniCallback");
  }
  
  /**
   * Null in gives null out; a local IArMiniCallback is returned as it is, and any other binder
   * gets a new ArMiniCallbackProxy.
   */
  public static IArMiniCallback asInterface(IBinder binder)
  {
    if (binder == null) {
      return null;
    }
    IInterface iin = binder.queryLocalInterface("com.tencent.mobileqq.ar.aidl.IArMiniCallback");
    if ((iin != null) && ((iin instanceof IArMiniCallback))) {
      return (IArMiniCallback)iin;
    }
    return new ArMiniCallbackProxy(binder);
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
      reply.writeString("com.tencent.mobileqq.ar.aidl.IArMiniCallback");
      return true;
    case 1: 
      data.enforceInterface("com.tencent.mobileqq.ar.aidl.IArMiniCallback");
      onMiniStatus(data.readInt());
      reply.writeNoException();
      return true;
    case 2: 
      data.enforceInterface("com.tencent.mobileqq.ar.aidl.IArMiniCallback");
      // Both ints are read in parameter order, type then progress, so the sender must write them
      // in that order; code 3 likewise reads type then result.
      onMiniProgress(data.readInt(), data.readInt());
      reply.writeNoException();
      return true;
    case 3: 
      data.enforceInterface("com.tencent.mobileqq.ar.aidl.IArMiniCallback");
      onMiniResult(data.readInt(), data.readInt());
      reply.writeNoException();
      return true;
    }
  }
}
