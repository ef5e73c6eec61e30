/*
 * Receives the network reply for one packet, stores it in the packet's response field and forwards
 * it to the original request's listener, printing any RemoteException; this is the same path as
 * QZPacket.handleResponse.
 */
package com.tencent.qqservice.sub.qzone;

import android.os.RemoteException;

import com.syteria.protocol.request.BaseActionListener;
import com.tencent.qphone.base.remote.FromServiceMsg;

public class QZServiceActionListener extends BaseActionListener
{
  private QZPacket packet;

  public QZServiceActionListener(QZPacket packet)
  {
    this.packet = packet;
  }

  @Override
  public void onActionResult(FromServiceMsg response)
  {
    QZPacket qzPacket = this.packet;
    qzPacket.response = response;
    try
    {
      qzPacket.request.actionListener.onActionResult(qzPacket.response);
    }
    catch (RemoteException e)
    {
      e.printStackTrace();
    }
  }
}
