/*
 * Hands a packet's response to the listener of its original request; a RemoteException thrown by
 * that listener is only printed.
 */
package com.tencent.qqservice.sub.qzone;

import android.os.RemoteException;

public class QZFactoryReceiver
{
  public static void receiver(QZPacket paramQZPacket)
  {
    try
    {
      paramQZPacket.request.actionListener.onActionResult(paramQZPacket.response);
      return;
    }
    catch (RemoteException localRemoteException)
    {
      localRemoteException.printStackTrace();
    }
  }
}
