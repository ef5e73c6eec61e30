/*
 * Declares the three calls another process can make on the main process: register a callback, and
 * exchange a parcel or a Message.
 */
package com.tencent.mobileqq.nearby.ipc;

import android.os.IInterface;
import android.os.Message;
import android.os.RemoteException;

public interface MainProcessInterface extends IInterface
{
    void registerCallback(NearbyProcessInterface callback) throws RemoteException;

    BasicTypeDataParcel sendParcel(BasicTypeDataParcel parcel) throws RemoteException;

    Message sendMessage(Message message) throws RemoteException;
}
