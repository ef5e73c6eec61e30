/*
 * Receives calls from other processes on the main-process side and turns each one into a
 * MainProcessInterface method call. asInterface gives a caller the local object when the binder
 * lives in the same process, or a proxy otherwise, and onTransact does the reverse on the
 * receiving end. Each parcel or Message argument or result travels as an int presence flag, 1 or
 * 0, followed by its body only when present. The proxy must therefore write and read in exactly
 * that order.
 */
package com.tencent.mobileqq.nearby.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Message;
import android.os.Parcel;
import android.os.RemoteException;

import unnamed.MainProcessInterfaceProxy;

public abstract class MainProcessInterface$Stub extends Binder
        implements MainProcessInterface
{
    public MainProcessInterface$Stub()
    {
        // Registering the descriptor lets queryLocalInterface in asInterface find this object when
        // caller and callee share a process.
        attachInterface(this, "com.tencent.mobileqq.nearby.ipc.MainProcessInterface");
    }

    public static MainProcessInterface asInterface(IBinder binder)
    {
        if (binder == null)
            return null;
        IInterface localInterface = binder.queryLocalInterface("com.tencent.mobileqq.nearby.ipc.MainProcessInterface");
        if ((localInterface != null) && ((localInterface instanceof MainProcessInterface)))
            return (MainProcessInterface)localInterface;
        return new MainProcessInterfaceProxy(binder);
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
                data.enforceInterface("com.tencent.mobileqq.nearby.ipc.MainProcessInterface");
                // A leading 0 means the caller sent null, so the implementation of sendParcel must
                // accept a null request.
                BasicTypeDataParcel request = data.readInt() != 0
                        ? BasicTypeDataParcel.CREATOR.createFromParcel(data) : null;
                BasicTypeDataParcel result = sendParcel(request);
                reply.writeNoException();
                if (result != null)
                {
                    reply.writeInt(1);
                    // Flag 1 is Parcelable.PARCELABLE_WRITE_RETURN_VALUE, which marks the object
                    // as a return value.
                    result.writeToParcel(reply, 1);
                }
                else
                {
                    reply.writeInt(0);
                }
                return true;
            }
            case 2:
            {
                data.enforceInterface("com.tencent.mobileqq.nearby.ipc.MainProcessInterface");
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
            case 3:
                data.enforceInterface("com.tencent.mobileqq.nearby.ipc.MainProcessInterface");
                // The callback arrives as a raw binder and is wrapped, or unwrapped if it is
                // local; a null binder reaches registerCallback as null. Only the exception header
                // is written back, with no result.
                registerCallback(NearbyProcessInterface$Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            // interface descriptor query
            case 1598968902:
                reply.writeString("com.tencent.mobileqq.nearby.ipc.MainProcessInterface");
                return true;
            default:
                return super.onTransact(code, data, reply, flags);
        }
    }
}
