package com.tencent.av.remote;

import android.os.IInterface;
import android.os.RemoteException;

/** Hears each message that the message service hands on; its binder side is IMessageCallback$Stub. */
public interface IMessageCallback extends IInterface
{
  void onRecvMsg(RecvMsg msg) throws RemoteException;
}
