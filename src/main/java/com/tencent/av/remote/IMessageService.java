package com.tencent.av.remote;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * The message service that the video call screen binds: it gives the account and the corrected
 * time, takes the peer and the call's start time, and calls back each message the peer sends.
 * Its binder side is IMessageService$Stub (transaction codes 1 to 6, in this order).
 */
public interface IMessageService extends IInterface
{
  long getSelfUin() throws RemoteException;

  long getCorrectTime() throws RemoteException;

  void setPeerUin(long peerUin) throws RemoteException;

  void setTime(long time) throws RemoteException;

  void registerCallback(IMessageCallback callback) throws RemoteException;

  void unregisterCallback(IMessageCallback callback) throws RemoteException;
}
