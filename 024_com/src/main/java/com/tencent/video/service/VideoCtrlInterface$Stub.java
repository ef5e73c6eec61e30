/*
 * Receiving side of the Binder interface for video control: incoming transactions are unpacked
 * here and routed to the abstract VideoCtrlInterface methods that a concrete subclass supplies.
 * asInterface gives callers an object for a binder: the stub itself when it is in the same
 * process, or a VideoCtrlProxy wrapper otherwise. The descriptor string ties the parts together,
 * since the constructor registers it, asInterface looks it up and onTransact checks it.
 */
package com.tencent.video.service;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import unnamed.VideoCtrlProxy;

public abstract class VideoCtrlInterface$Stub
  extends Binder
  implements VideoCtrlInterface
{
  private static final String DESCRIPTOR = "com.tencent.video.service.VideoCtrlInterface";
  /**
   * Transaction codes; the onTransact case labels use these same numeric values as literals.
   */
  static final int TRANSACTION_bDeviceSupported = 3;
  static final int TRANSACTION_isVideoStart = 4;
  static final int TRANSACTION_receiveVideoCall = 1;
  static final int TRANSACTION_requestVideo = 2;
  static final int TRANSACTION_setSelfUin = 5;
  static final int TRANSACTION_setServiceName = 6;
  static final int TRANSACTION_isBusy = 7;
  
  public VideoCtrlInterface$Stub()
  {
    // Registering the descriptor lets queryLocalInterface on this binder return this object, so
    // in-process callers skip the proxy.
    attachInterface(this, "com.tencent.video.service.VideoCtrlInterface");
  }
  
  public static VideoCtrlInterface asInterface(android.os.IBinder binder)
  {
    if (binder == null) {
      return null;
    }
    IInterface localInterface = binder.queryLocalInterface("com.tencent.video.service.VideoCtrlInterface");
    // A local object is returned only if it implements the interface; anything else, null
    // included, falls through to the proxy.
    if ((localInterface != null) && ((localInterface instanceof VideoCtrlInterface))) {
      return (VideoCtrlInterface)localInterface;
    }
    return new VideoCtrlProxy(binder);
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
    // Each method case keeps one order: enforceInterface rejects a parcel written for another
    // descriptor, arguments are read, the implementation runs, then writeNoException is written
    // before any result so the caller reads the exception header first.
    switch (code)
    {
    default: 
      return super.onTransact(code, data, reply, flags);
    // Answers a descriptor query by writing the interface name, without calling the
    // implementation.
    case 1598968902: 
      reply.writeString("com.tencent.video.service.VideoCtrlInterface");
      return true;
    case 7: 
      data.enforceInterface("com.tencent.video.service.VideoCtrlInterface");
      boolean busy = isBusy();
      reply.writeNoException();
      // Booleans travel as ints, 1 for true and 0 for false.
      reply.writeInt(busy ? 1 : 0);
      return true;
    case 6: 
      data.enforceInterface("com.tencent.video.service.VideoCtrlInterface");
      setServiceName(data.readString());
      reply.writeNoException();
      return true;
    case 5: 
      data.enforceInterface("com.tencent.video.service.VideoCtrlInterface");
      setSelfUin(data.readString());
      reply.writeNoException();
      return true;
    case 4: 
      data.enforceInterface("com.tencent.video.service.VideoCtrlInterface");
      boolean videoStarted = isVideoStart();
      reply.writeNoException();
      reply.writeInt(videoStarted ? 1 : 0);
      return true;
    case 3: 
      data.enforceInterface("com.tencent.video.service.VideoCtrlInterface");
      boolean deviceSupported = bDeviceSupported();
      reply.writeNoException();
      reply.writeInt(deviceSupported ? 1 : 0);
      return true;
    case 2: 
      data.enforceInterface("com.tencent.video.service.VideoCtrlInterface");
      // A leading int says whether a Bundle follows: 0 passes null and reads nothing more, any
      // other value unparcels one.
      Bundle requestBundle = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
      int requestResult = requestVideo(requestBundle);
      reply.writeNoException();
      reply.writeInt(requestResult);
      return true;
    case 1: 
      data.enforceInterface("com.tencent.video.service.VideoCtrlInterface");
      Bundle callBundle = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
      int callResult = receiveVideoCall(callBundle);
      reply.writeNoException();
      reply.writeInt(callResult);
      return true;
    }
  }
}
