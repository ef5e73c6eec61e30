/*
 * Turns each IQQServiceCallback call into a binder transaction on the IBinder given at
 * construction. Every method obtains a Parcel, writes the interface token first, marshals its
 * arguments in a fixed order and calls transact with a code from 1 to 6. The order of writes and
 * the codes must match what the receiving side reads, or arguments land in the wrong fields.
 * Parcels are recycled in finally blocks, so they go back to the pool even when transact throws.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.tencent.av.service.RecvDorviToLevelInfo;
import com.tencent.av.service.RecvMsg;

// Client-side binder proxy for com.tencent.av.service.IQQServiceCallback
class QQServiceCallbackProxy implements IQQServiceCallback {
    /**
     * The binder of the remote callback object; every method sends through it, and asBinder hands
     * it back unchanged.
     */
    private IBinder remote;
    QQServiceCallbackProxy(IBinder remote) {
        super();
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return this.remote;
    }

    @Override
    public void onRecvMsg(RecvMsg recvMsg) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.tencent.av.service.IQQServiceCallback");
            // A leading int says whether the parcelable follows: 0 means null and nothing more is
            // written, and 1 means the RecvMsg body comes next.
            if(recvMsg == null) {
                data.writeInt(0);
            }
            else {
                data.writeInt(1);
                recvMsg.writeToParcel(data, 0);
            }
            // Flag 1 is IBinder.FLAG_ONEWAY with a null reply, so the call returns without waiting
            // and an exception on the remote side never reaches this caller.
            this.remote.transact(1, data, null, 1);
        }
        finally {
            data.recycle();
        }
    }

    @Override
    public void onVideoLevelInfo(RecvDorviToLevelInfo[] levelInfos) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.tencent.av.service.IQQServiceCallback");
            // writeTypedArray records the length (or -1 for a null array) and then each element
            // with its own presence marker.
            data.writeTypedArray(levelInfos, 0);
            this.remote.transact(2, data, null, 1);
        }
        finally {
            data.recycle();
        }
    }

    @Override
    public void onDataReceived(String s, int value, int extra, byte[] bytes) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.tencent.av.service.IQQServiceCallback");
            data.writeString(s);
            data.writeInt(value);
            data.writeInt(extra);
            data.writeByteArray(bytes);
            // Flag 0 makes this a blocking call; readException then rethrows any exception the
            // remote side wrote into the reply.
            this.remote.transact(3, data, reply, 0);
            reply.readException();
        }
        finally {
            // Both parcels are released, reply first, whether transact succeeded or threw.
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void onAuthResult(boolean z, String s, String s1, String s2) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.tencent.av.service.IQQServiceCallback");
            // The boolean travels as an int, 1 for true and 0 for false.
            data.writeInt(z ? 1 : 0);
            data.writeString(s);
            data.writeString(s1);
            data.writeString(s2);
            this.remote.transact(4, data, reply, 0);
            reply.readException();
        }
        finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public Bundle fetchBundle(String s, int value, int extra, Bundle bundle) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.tencent.av.service.IQQServiceCallback");
            data.writeString(s);
            data.writeInt(value);
            data.writeInt(extra);
            if(bundle == null) {
                data.writeInt(0);
            }
            else {
                data.writeInt(1);
                bundle.writeToParcel(data, 0);
            }
            this.remote.transact(5, data, reply, 0);
            reply.readException();
            // The reply mirrors the request encoding: an int 0 means the remote returned null;
            // otherwise a Bundle follows and is rebuilt with Bundle.CREATOR.
            return reply.readInt() == 0 ? null : Bundle.CREATOR.createFromParcel(reply);
        }
        finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void onPbReceived(String s, int value, byte[] bytes) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.tencent.av.service.IQQServiceCallback");
            data.writeString(s);
            data.writeInt(value);
            data.writeByteArray(bytes);
            this.remote.transact(6, data, reply, 0);
            reply.readException();
        }
        finally {
            reply.recycle();
            data.recycle();
        }
    }
}
