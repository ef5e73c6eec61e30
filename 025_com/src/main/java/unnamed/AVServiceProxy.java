/*
 * Client-side proxy for the service interface that the binder stub implements. Each method writes
 * the interface token and its arguments into a pooled Parcel and calls transact on the remote
 * binder with a fixed code. registerCallback and receiveVideoMsg are one-way. receiveVideoAck,
 * receiveMultiVideoMsg and setForeground block for a reply and rethrow any exception the remote
 * side wrote into it. Codes 1 to 5 follow declaration order and must match the codes the receiving
 * side dispatches on.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.tencent.av.service.IAVServiceCallback;
import com.tencent.av.service.IAVServiceForQQ;

public class AVServiceProxy implements IAVServiceForQQ {


    private IBinder remote;

    public AVServiceProxy(IBinder remote){
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    public String getInterfaceDescriptor(){
        return "com.tencent.av.service.IAVServiceForQQ";
    }

    @Override
    public void registerCallback(IAVServiceCallback paramIAVServiceCallback) throws RemoteException {
        Parcel data = Parcel.obtain();
        try{
            data.writeInterfaceToken(getInterfaceDescriptor());
            // A null callback is sent as a null binder rather than skipped, so the remote side
            // still receives the call.
            data.writeStrongBinder((paramIAVServiceCallback != null) ? paramIAVServiceCallback.asBinder() : null);
            remote.transact(1, data, null, 1);

        }finally {
            data.recycle();
        }
    }

    @Override
    public void receiveVideoMsg(byte[] paramArrayOfByte) throws RemoteException {
        Parcel localParcel = Parcel.obtain();
        try {
            localParcel.writeInterfaceToken(getInterfaceDescriptor());
            localParcel.writeByteArray(paramArrayOfByte);
            // With flag 1 (one-way) the call returns once the transaction is queued, and a failure
            // on the remote side is not reported back.
            remote.transact(2, localParcel, null, 1);
        } finally {
            localParcel.recycle();
        }
    }

    @Override
    public void receiveVideoAck(byte[] paramArrayOfByte) throws RemoteException {
        Parcel localParcel = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            localParcel.writeInterfaceToken(getInterfaceDescriptor());
            localParcel.writeByteArray(paramArrayOfByte);
            // Flag 0 makes the call synchronous, and readException turns an exception recorded by
            // the remote side into one thrown here.
            remote.transact(3, localParcel, reply, 0);
            reply.readException();
        } finally {
            // Both parcels are recycled on every path, the reply first.
            reply.recycle();
            localParcel.recycle();
        }
    }

    @Override
    public void receiveMultiVideoMsg(byte[] paramArrayOfByte) throws RemoteException {
        Parcel localParcel = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            localParcel.writeInterfaceToken(getInterfaceDescriptor());
            localParcel.writeByteArray(paramArrayOfByte);
            remote.transact(4, localParcel, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            localParcel.recycle();
        }
    }

    @Override
    public void setForeground(boolean paramBoolean) throws RemoteException {
        Parcel localParcel = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            localParcel.writeInterfaceToken(getInterfaceDescriptor());
            // The boolean travels as an int: 1 for true, 0 for false.
            localParcel.writeInt(paramBoolean ? 1 : 0);
            remote.transact(5, localParcel, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            localParcel.recycle();
        }
    }
}
