/*
 * Receiving side of the remote callback handed to registerRemoteCallback in IArConfigManager's
 * stub. onTransact maps four codes onto completion, a pair of long range values, an error code,
 * and the delivery of three config objects at once. asInterface wraps a foreign binder in a new
 * ArRemoteCallbackProxy, or returns the local object itself.
 */
package com.tencent.mobileqq.ar.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import unnamed.ArRemoteCallbackProxy;

public abstract class IArRemoteCallback$Stub
  extends Binder
  implements IArRemoteCallback
{
  public IArRemoteCallback$Stub()
  {
    attachInterface(this, "com.tencent.mobileqq.ar.aidl.IArRemoteCallback");
  }
  
  public static IArRemoteCallback asInterface(IBinder binder)
  {
    if (binder == null) {
      return null;
    }
    IInterface iin = binder.queryLocalInterface("com.tencent.mobileqq.ar.aidl.IArRemoteCallback");
    if ((iin != null) && ((iin instanceof IArRemoteCallback))) {
      return (IArRemoteCallback)iin;
    }
    return new ArRemoteCallbackProxy(binder);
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
      reply.writeString("com.tencent.mobileqq.ar.aidl.IArRemoteCallback");
      return true;
    case 1: 
      data.enforceInterface("com.tencent.mobileqq.ar.aidl.IArRemoteCallback");
      onComplete();
      reply.writeNoException();
      return true;
    case 2: 
      data.enforceInterface("com.tencent.mobileqq.ar.aidl.IArRemoteCallback");
      // The two longs are read as start then end, matching the parameter order of onRangeUpdate.
      onRangeUpdate(data.readLong(), data.readLong());
      reply.writeNoException();
      return true;
    case 3: 
      data.enforceInterface("com.tencent.mobileqq.ar.aidl.IArRemoteCallback");
      onErrorCode(data.readInt());
      reply.writeNoException();
      return true;
    case 4: 
      data.enforceInterface("com.tencent.mobileqq.ar.aidl.IArRemoteCallback");
      // The three nullable configs are read in a fixed order, each as a flag int followed by the
      // object when the flag is nonzero. For example, flags 1, 0, 1 give an ArConfigInfo, null and
      // an ARCommonConfigInfo. The sender must keep this order, or later reads land on the wrong
      // bytes.
      ArConfigInfo configInfo = data.readInt() != 0 ? ArConfigInfo.CREATOR.createFromParcel(data) : null;
      ArEffectConfig effectConfig = data.readInt() != 0 ? ArEffectConfig.CREATOR.createFromParcel(data) : null;
      ARCommonConfigInfo commonConfigInfo = data.readInt() != 0 ? ARCommonConfigInfo.CREATOR.createFromParcel(data) : null;
      onConfigsLoaded(configInfo, effectConfig, commonConfigInfo);
      reply.writeNoException();
      return true;
    }
  }
}
