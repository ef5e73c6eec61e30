/*
 * Client-side proxy that sends callback events across a binder. onEvent packs three ints after the
 * interface token and sends them as transaction code 1, one-way, so the caller neither waits for
 * nor reads a reply.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.tencent.av.service.IAVServiceCallback;

public class AVServiceCallbackProxy implements IAVServiceCallback {

    private IBinder remote;

    public AVServiceCallbackProxy(IBinder remote){
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    public String getInterfaceDescriptor(){
        return "com.tencent.av.service.IAVServiceCallback";
    }

    @Override
    public void onEvent(int paramInt1, int paramInt2, int paramInt3) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
            data.writeInterfaceToken(getInterfaceDescriptor());
            data.writeInt(paramInt1);
            data.writeInt(paramInt2);
            data.writeInt(paramInt3);
            // Flag 1 is FLAG_ONEWAY, so no reply parcel is passed, and the finally block recycles
            // the data parcel even if transact throws.
            remote.transact(1, data, null, 1);

        }finally{
            data.recycle();
        }
    }
}
