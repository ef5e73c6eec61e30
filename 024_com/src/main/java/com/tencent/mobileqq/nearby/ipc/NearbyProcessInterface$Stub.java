/*
 * Receives calls from the main process on this process's side and turns each one into a
 * NearbyProcessInterface call. It follows the same scheme as the main-process stub: asInterface
 * returns the local object for a same-process binder or a proxy otherwise. Each parcel or Message
 * travels as a 1 or 0 presence flag followed by its body only when present. Only two calls exist
 * here, so transaction code 3, or any other unknown code, falls through to Binder's default
 * handling.
 */
package com.tencent.mobileqq.nearby.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Message;
import android.os.Parcel;
import android.os.RemoteException;

import unnamed.NearbyProcessInterfaceProxy;

public abstract class NearbyProcessInterface$Stub extends Binder
  implements NearbyProcessInterface
{
  public NearbyProcessInterface$Stub()
  {
    attachInterface(this, "com.tencent.mobileqq.nearby.ipc.NearbyProcessInterface");
  }

  public static NearbyProcessInterface asInterface(IBinder binder)
  {
    if (binder == null)
      return null;
    IInterface localInterface = binder.queryLocalInterface("com.tencent.mobileqq.nearby.ipc.NearbyProcessInterface");
    if ((localInterface != null) && ((localInterface instanceof NearbyProcessInterface)))
      return (NearbyProcessInterface)localInterface;
    return new NearbyProcessInterfaceProxy(binder);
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
    case 1:
    {
      data.enforceInterface("com.tencent.mobileqq.nearby.ipc.NearbyProcessInterface");
      // A flag of 0 passes null to sendParcel, so implementations must handle a null request.
      BasicTypeDataParcel request = data.readInt() != 0
        ? BasicTypeDataParcel.CREATOR.createFromParcel(data) : null;
      BasicTypeDataParcel result = sendParcel(request);
      reply.writeNoException();
      if (result != null)
      {
        reply.writeInt(1);
        result.writeToParcel(reply, 1);
      }
      else
      {
        // Writing 0 tells the proxy there is no body to read.
        reply.writeInt(0);
      }
      return true;
    }
    case 2:
    {
      data.enforceInterface("com.tencent.mobileqq.nearby.ipc.NearbyProcessInterface");
      Message request = data.readInt() != 0
        ? Message.CREATOR.createFromParcel(data) : null;
      Message result = sendMessage(request);
      reply.writeNoException();
      if (result != null)
      {
        reply.writeInt(1);
        result.writeToParcel(reply, 1);
      }
      else
      {
        reply.writeInt(0);
      }
      return true;
    }
    // interface descriptor query
    case 1598968902:
      reply.writeString("com.tencent.mobileqq.nearby.ipc.NearbyProcessInterface");
      return true;
    default:
      return super.onTransact(code, data, reply, flags);
    }
  }
}
