/*
 * Binder stub that unpacks six numbered calls for the message service and dispatches them to
 * abstract methods a subclass implements. There are two getters returning longs, two setters
 * taking a long, and callback registration and removal. Every numbered call first checks the
 * interface descriptor, then reads its argument, calls the method, and writes a no-exception
 * header plus any result. asInterface returns the local object in-process or a MessageServiceProxy
 * otherwise.
 */
package com.tencent.av.remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import unnamed.MessageServiceProxy;

public abstract class IMessageService$Stub extends Binder
  implements IMessageService
{
  private static final String DESCRIPTOR = "com.tencent.av.remote.IMessageService";
  /**
   * The sending side must use these same numbers, or a call lands in the wrong method.
   */
  static final int TRANSACTION_getCorrectTime = 2;
  static final int TRANSACTION_getSelfUin = 1;
  static final int TRANSACTION_registerCallback = 5;
  static final int TRANSACTION_setPeerUin = 3;
  static final int TRANSACTION_setTime = 4;
  static final int TRANSACTION_unregisterCallback = 6;

  public IMessageService$Stub()
  {
    attachInterface(this, "com.tencent.av.remote.IMessageService");
  }

  public static IMessageService asInterface(IBinder binder)
  {
    IMessageService result;
    if (binder == null)
    {
      result = null;
    }
    else
    {
      IInterface localInterface = binder.queryLocalInterface("com.tencent.av.remote.IMessageService");
      if ((localInterface != null) && ((localInterface instanceof IMessageService)))
        result = (IMessageService)localInterface;
      else
        result = new MessageServiceProxy(binder);
    }
    return result;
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
    // Starts as true; only the fall-through to Binder's own handling can change it.
    boolean handled = true;
    switch (code)
    {
    case 1:
    {
      data.enforceInterface("com.tencent.av.remote.IMessageService");
      long selfUin = getSelfUin();
      // The status header goes before the long, so the caller reads the status first and the value
      // second.
      reply.writeNoException();
      reply.writeLong(selfUin);
      break;
    }
    case 2:
    {
      data.enforceInterface("com.tencent.av.remote.IMessageService");
      long correctTime = getCorrectTime();
      reply.writeNoException();
      reply.writeLong(correctTime);
      break;
    }
    case 3:
      data.enforceInterface("com.tencent.av.remote.IMessageService");
      // Setters read one long argument and reply with only the status header.
      setPeerUin(data.readLong());
      reply.writeNoException();
      break;
    case 4:
      data.enforceInterface("com.tencent.av.remote.IMessageService");
      setTime(data.readLong());
      reply.writeNoException();
      break;
    case 5:
      data.enforceInterface("com.tencent.av.remote.IMessageService");
      // The binder is converted by the callback stub's asInterface, so a null binder registers
      // null and a binder from another process arrives as a proxy.
      registerCallback(IMessageCallback$Stub.asInterface(data.readStrongBinder()));
      reply.writeNoException();
      break;
    case 6:
      data.enforceInterface("com.tencent.av.remote.IMessageService");
      unregisterCallback(IMessageCallback$Stub.asInterface(data.readStrongBinder()));
      reply.writeNoException();
      break;
    // Interface query: replies with the descriptor string and no status header.
    case 1598968902:
      reply.writeString("com.tencent.av.remote.IMessageService");
      break;
    default:
      handled = super.onTransact(code, data, reply, flags);
      break;
    }
    return handled;
  }
}
