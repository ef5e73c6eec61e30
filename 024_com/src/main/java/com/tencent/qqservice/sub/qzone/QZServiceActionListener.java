/*
 * Sends a reply back to its QZPacket: onActionResult stores the FromServiceMsg in the packet and
 * forwards it to the listener of the packet's original request, the same steps as handleResponse.
 */
package com.tencent.qqservice.sub.qzone;

import android.os.RemoteException;

import com.syteria.protocol.request.BaseActionListener;
import com.tencent.qphone.base.remote.FromServiceMsg;

public class QZServiceActionListener extends BaseActionListener
{
  private QZPacket packet;

  public QZServiceActionListener(QZPacket paramQZPacket)
  {
    this.packet = paramQZPacket;
  }

  @Override
  public void onActionResult(FromServiceMsg paramFromServiceMsg)
  {
    QZPacket localQZPacket = this.packet;
    localQZPacket.response = paramFromServiceMsg;
    try
    {
      // A RemoteException from the original listener is only printed.
      localQZPacket.request.actionListener.onActionResult(localQZPacket.response);
    }
    catch (RemoteException localRemoteException)
    {
      localRemoteException.printStackTrace();
    }
  }
}
