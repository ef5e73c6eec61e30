/*
 * Receiving-side Binder stub for the message callback. Transaction 1 is unpacked into a RecvMsg
 * and dispatched to onRecvMsg, which a subclass implements. asInterface gives a caller either the
 * local object or a MessageCallbackProxy that wraps a remote binder.
 */
package com.tencent.av.remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import unnamed.MessageCallbackProxy;

public abstract class IMessageCallback$Stub extends Binder
  implements IMessageCallback
{
  private static final String DESCRIPTOR = "com.tencent.av.remote.IMessageCallback";
  static final int TRANSACTION_onRecvMsg = 1;

  public IMessageCallback$Stub()
  {
    // Registering under the descriptor lets queryLocalInterface in asInterface return this object
    // directly to callers in the same process.
    attachInterface(this, "com.tencent.av.remote.IMessageCallback");
  }

  public static IMessageCallback asInterface(IBinder binder)
  {
    IMessageCallback result;
    if (binder == null)
    {
      result = null;
    }
    else
    {
      IInterface localInterface = binder.queryLocalInterface("com.tencent.av.remote.IMessageCallback");
      // A same-process binder comes back as the object itself with no marshalling; any other
      // binder is wrapped in a proxy.
      if ((localInterface != null) && ((localInterface instanceof IMessageCallback)))
        result = (IMessageCallback)localInterface;
      else
        result = new MessageCallbackProxy(binder);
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
    boolean handled;
    switch (code)
    {
    case 1:
      data.enforceInterface("com.tencent.av.remote.IMessageCallback");
      // A leading int marks presence: 0 means the sender passed null; otherwise a RecvMsg follows
      // and is built by its CREATOR.
      onRecvMsg(data.readInt() != 0 ? RecvMsg.CREATOR.createFromParcel(data) : null);
      handled = true;
      break;
    // Binder's interface query code, answered with the descriptor.
    case 1598968902:
      reply.writeString("com.tencent.av.remote.IMessageCallback");
      handled = true;
      break;
    default:
      handled = super.onTransact(code, data, reply, flags);
      break;
    }
    return handled;
  }
}
