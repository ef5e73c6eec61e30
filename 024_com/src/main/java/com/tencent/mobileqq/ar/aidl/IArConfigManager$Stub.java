/*
 * Binder-side dispatcher for the AR configuration service. A caller sends a numbered transaction,
 * and onTransact reads the arguments from the data parcel in a fixed order. It then calls the
 * matching abstract method, which a concrete subclass implements, and writes any result into the
 * reply parcel. asInterface goes the other way: it turns an IBinder into an IArConfigManager,
 * either the local object itself or a new ArConfigManagerProxy around the binder. Callback binders
 * passed in (remote, face, mini and so) are rebuilt through the Stub of each callback type, so the
 * implementation receives typed callbacks it can call back later.
 */
package com.tencent.mobileqq.ar.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import unnamed.ArConfigManagerProxy;

/**
 * Subclasses supply the service logic, and this base only maps transaction codes 1 to 23 onto the
 * interface methods. The numbering and argument order must stay in step with whatever code builds
 * the transactions on the calling side.
 */
public abstract class IArConfigManager$Stub
  extends Binder
  implements IArConfigManager
{
  public IArConfigManager$Stub()
  {
    // Registering this object under the descriptor string makes queryLocalInterface with the same
    // string return it within this process, which asInterface relies on to skip the proxy.
    attachInterface(this, "com.tencent.mobileqq.ar.aidl.IArConfigManager");
  }
  
  /**
   * Returns null for a null binder, the object itself when it is local and implements the
   * interface, and otherwise a proxy that wraps the binder.
   */
  public static IArConfigManager asInterface(IBinder binder)
  {
    if (binder == null) {
      return null;
    }
    IInterface iin = binder.queryLocalInterface("com.tencent.mobileqq.ar.aidl.IArConfigManager");
    // The instanceof check covers a local object attached under the same descriptor but of another
    // type; such an object falls through to the proxy path.
    if ((iin != null) && ((iin instanceof IArConfigManager))) {
      return (IArConfigManager)iin;
    }
    return new ArConfigManagerProxy(binder);
  }
  
  @Override
  public IBinder asBinder()
  {
    return this;
  }
  
  /**
   * Returns true for each handled code, and unknown codes fall to Binder.onTransact. Every handled
   * call except the descriptor query first checks the interface token in data, then writes the
   * no-exception header before any result, so the caller must read the reply in that order.
   */
  @Override
  public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
    throws RemoteException
  {
    switch (code)
    {
    default: 
      return super.onTransact(code, data, reply, flags);
    // Replies with the descriptor string alone, without checking a token or writing an exception
    // header.
    case 1598968902: 
      reply.writeString("com.tencent.mobileqq.ar.aidl.IArConfigManager");
      return true;
    case 1: 
      data.enforceInterface("com.tencent.mobileqq.ar.aidl.IArConfigManager");
      // readStrongBinder may give null, and asInterface then passes null to the registration
      // method; the same holds for every register and unregister code here.
      registerRemoteCallback(IArRemoteCallback$Stub.asInterface(data.readStrongBinder()));
      reply.writeNoException();
      return true;
    case 2: 
      data.enforceInterface("com.tencent.mobileqq.ar.aidl.IArConfigManager");
      unregisterRemoteCallback(IArRemoteCallback$Stub.asInterface(data.readStrongBinder()));
      reply.writeNoException();
      return true;
    case 3: 
      data.enforceInterface("com.tencent.mobileqq.ar.aidl.IArConfigManager");
      ArConfigInfo configInfo = getConfigInfo();
      reply.writeNoException();
      // A nullable result is sent as a flag int: 1 followed by the object's parcel form, or 0
      // alone for null. For example, a null ArConfigInfo yields the exception header followed by
      // 0, and codes 4 and 5 use the same layout.
      if (configInfo != null)
      {
        reply.writeInt(1);
        configInfo.writeToParcel(reply, 1);
        return true;
      }
      reply.writeInt(0);
      return true;
    case 4: 
      data.enforceInterface("com.tencent.mobileqq.ar.aidl.IArConfigManager");
      ArEffectConfig effectConfig = getEffectConfig();
      reply.writeNoException();
      if (effectConfig != null)
      {
        reply.writeInt(1);
        effectConfig.writeToParcel(reply, 1);
        return true;
      }
      reply.writeInt(0);
      return true;
    case 5: 
      data.enforceInterface("com.tencent.mobileqq.ar.aidl.IArConfigManager");
      ARCommonConfigInfo commonConfigInfo = getCommonConfigInfo();
      reply.writeNoException();
      if (commonConfigInfo != null)
      {
        reply.writeInt(1);
        commonConfigInfo.writeToParcel(reply, 1);
        return true;
      }
      reply.writeInt(0);
      return true;
    case 6: 
      data.enforceInterface("com.tencent.mobileqq.ar.aidl.IArConfigManager");
      reset();
      reply.writeNoException();
      return true;
    case 7: 
      data.enforceInterface("com.tencent.mobileqq.ar.aidl.IArConfigManager");
      startEngine();
      reply.writeNoException();
      return true;
    case 8: 
      data.enforceInterface("com.tencent.mobileqq.ar.aidl.IArConfigManager");
      registerFaceCallback(IArFaceCallback$Stub.asInterface(data.readStrongBinder()));
      reply.writeNoException();
      return true;
    case 9: 
      data.enforceInterface("com.tencent.mobileqq.ar.aidl.IArConfigManager");
      unregisterFaceCallback(IArFaceCallback$Stub.asInterface(data.readStrongBinder()));
      reply.writeNoException();
      return true;
    case 10: 
      data.enforceInterface("com.tencent.mobileqq.ar.aidl.IArConfigManager");
      // The int argument is read straight from data with no range check; setMode at code 14 and
      // setQuality at code 23 do the same.
      setConfigType(data.readInt());
      reply.writeNoException();
      return true;
    case 11: 
      data.enforceInterface("com.tencent.mobileqq.ar.aidl.IArConfigManager");
      // A boolean travels as an int, 1 for true and 0 for false; codes 15, 17 and 21 use the same
      // encoding.
      boolean enabled = isEnabled();
      reply.writeNoException();
      reply.writeInt(enabled ? 1 : 0);
      return true;
    case 12: 
      data.enforceInterface("com.tencent.mobileqq.ar.aidl.IArConfigManager");
      registerMiniCallback(IArMiniCallback$Stub.asInterface(data.readStrongBinder()));
      reply.writeNoException();
      return true;
    case 13: 
      data.enforceInterface("com.tencent.mobileqq.ar.aidl.IArConfigManager");
      unregisterMiniCallback(IArMiniCallback$Stub.asInterface(data.readStrongBinder()));
      reply.writeNoException();
      return true;
    case 14: 
      data.enforceInterface("com.tencent.mobileqq.ar.aidl.IArConfigManager");
      setMode(data.readInt());
      reply.writeNoException();
      return true;
    case 15: 
      data.enforceInterface("com.tencent.mobileqq.ar.aidl.IArConfigManager");
      boolean initialized = isInitialized();
      reply.writeNoException();
      reply.writeInt(initialized ? 1 : 0);
      return true;
    case 16: 
      data.enforceInterface("com.tencent.mobileqq.ar.aidl.IArConfigManager");
      // The argument mirrors the result layout: a nonzero flag means an ArConfigInfo follows and
      // is built by its CREATOR, and zero passes null.
      setConfigInfo(data.readInt() != 0 ? ArConfigInfo.CREATOR.createFromParcel(data) : null);
      reply.writeNoException();
      return true;
    case 17: 
      data.enforceInterface("com.tencent.mobileqq.ar.aidl.IArConfigManager");
      boolean supported = isSupported();
      reply.writeNoException();
      reply.writeInt(supported ? 1 : 0);
      return true;
    case 18: 
      data.enforceInterface("com.tencent.mobileqq.ar.aidl.IArConfigManager");
      release();
      reply.writeNoException();
      return true;
    case 19: 
      data.enforceInterface("com.tencent.mobileqq.ar.aidl.IArConfigManager");
      registerSoCallback(IArSoCallback$Stub.asInterface(data.readStrongBinder()));
      reply.writeNoException();
      return true;
    case 20: 
      data.enforceInterface("com.tencent.mobileqq.ar.aidl.IArConfigManager");
      unregisterSoCallback(IArSoCallback$Stub.asInterface(data.readStrongBinder()));
      reply.writeNoException();
      return true;
    case 21: 
      data.enforceInterface("com.tencent.mobileqq.ar.aidl.IArConfigManager");
      boolean configured = hasConfig();
      reply.writeNoException();
      reply.writeInt(configured ? 1 : 0);
      return true;
    case 22: 
      data.enforceInterface("com.tencent.mobileqq.ar.aidl.IArConfigManager");
      refresh();
      reply.writeNoException();
      return true;
    case 23: 
      data.enforceInterface("com.tencent.mobileqq.ar.aidl.IArConfigManager");
      setQuality(data.readInt());
      reply.writeNoException();
      return true;
    }
  }
}
