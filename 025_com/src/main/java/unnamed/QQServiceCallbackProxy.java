/*
 * Client-side proxy that sends received messages across a binder as one-way transaction code 1,
 * writing the interface token first and then the message.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.tencent.av.service.IQQServiceCallback;
import com.tencent.av.service.RecvMsg;

public class QQServiceCallbackProxy implements IQQServiceCallback {

    private IBinder remote;

    public QQServiceCallbackProxy(IBinder remote){
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    public String getInterfaceDescriptor(){
        return "com.tencent.av.service.IQQServiceCallback";
    }

    @Override
    public void onRecvMsg(RecvMsg paramRecvMsg) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
            data.writeInterfaceToken(getInterfaceDescriptor());
            // A leading int marks whether a message follows: 1 and then the message's own parcel
            // form, or 0 alone for null, so the receiver knows whether to read a message.
            if (paramRecvMsg != null) {
                data.writeInt(1);
                paramRecvMsg.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            // Flag 1 is one-way, so no reply is read, and the finally block recycles the parcel on
            // every path.
            remote.transact(1, data, null, 1);

        } finally {
            data.recycle();
        }
    }

}
