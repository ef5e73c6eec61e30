/*
 * Declares the two calls the main process can make back into this process, exchanging a parcel or
 * a Message.
 */
package com.tencent.mobileqq.nearby.ipc;

import android.os.IInterface;
import android.os.Message;
import android.os.RemoteException;

public abstract interface NearbyProcessInterface extends IInterface
{
    public abstract Message sendMessage(Message message)
            throws RemoteException;

    public abstract BasicTypeDataParcel sendParcel(BasicTypeDataParcel parcel)
            throws RemoteException;
}
