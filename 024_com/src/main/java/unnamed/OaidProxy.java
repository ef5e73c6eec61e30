/*
 * Client-side proxy that turns each OaidInterface call into a Binder transaction on the remote
 * IBinder: code 1 for getOaid and code 2 for isSupported. Each request starts with the service's
 * interface token, which the stub checks. readException runs before the result is read, so a
 * remote failure is rethrown here. Both parcels are recycled in finally on every path.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class OaidProxy implements OaidInterface {
    private IBinder remote;

    OaidProxy(IBinder paramIBinder) {
        this.remote = paramIBinder;
    }

    public IBinder asBinder() {
        return this.remote;
    }

    public String getOaid() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
            this.remote.transact(1, data, reply, 0);
            reply.readException();
            String str = reply.readString();
            return str;
        }
        finally {
            reply.recycle();
            data.recycle();
        }
    }

    public boolean isSupported() throws RemoteException {
        boolean bool = false;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
            this.remote.transact(2, data, reply, 0);
            reply.readException();
            // Any non-zero int counts as supported, matching the stub's 1/0 encoding.
            int flag = reply.readInt();
            if (flag != 0) {
                bool = true;
            }
        }
        finally {
            reply.recycle();
            data.recycle();
        }
        return bool;
    }
}
