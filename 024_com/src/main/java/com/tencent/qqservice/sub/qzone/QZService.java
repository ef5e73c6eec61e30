/*
 * Sub-service that forwards requests to the network. Construction refreshes the upload server list
 * in the DNS cache. sendMessage wraps each request in a new QZPacket and performs the send inline
 * with the same "paraBundle", "fromNet" and "wupBuffer" checks. The packet's sender is cleared
 * afterwards. init and start do nothing. stop clears both factories; sendMessage never reads them
 * directly, so it still builds and sends packets after stop.
 */
package com.tencent.qqservice.sub.qzone;

import android.os.Bundle;
import android.os.RemoteException;

import com.syteria.business.ServerListProvider;
import com.syteria.http.base.impl.DNSCache;
import com.syteria.service.net.base.BaseSubService;
import com.syteria.service.net.base.SendHandler;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qqservice.sub.qzone.report.ReportClass;

public class QZService
  implements BaseSubService
{
  private QZFactorySender factorySender = new QZFactorySender();
  private QZFactoryReceiver factoryReceiver = new QZFactoryReceiver();

  public QZService()
  {
    // Runs once per service instance, before any message is sent.
    DNSCache.getInstance().refreshUploadServers();
  }

  @Override
  public final void init()
  {
  }

  @Override
  public final void sendMessage(ToServiceMsg request, SendHandler sendHandler)
  {
    // Each call gets its own packet, so replies for concurrent requests do not share state.
    QZPacket packet = new QZPacket(request, sendHandler, this.factorySender, this.factoryReceiver);
    Bundle params = packet.request.extraData.getBundle("paraBundle");
    if (params != null)
    {
      ReportClass report = (ReportClass)params.getSerializable("ReportClass");
      // As in the sender class, a missing requestType throws NullPointerException here, before the
      // try block.
      if (params.getString("requestType").contentEquals("fromNet"))
      {
        byte[] wupBuffer = params.getByteArray("wupBuffer");
        if (wupBuffer != null)
        {
          ToServiceMsg netMsg = new ToServiceMsg("", packet.request.getUin(), packet.request.getServiceCmd());
          netMsg.actionListener = new QZServiceActionListener(packet);
          netMsg.putWupBuffer(wupBuffer);
          netMsg.extraData.putString("ToServiceMsg_URL", ServerListProvider.get().getServerUrl());
          if (packet.request.extraData.getInt("net_data_request_time", -110) != -110)
            netMsg.extraData.putInt("net_data_request_time", -1);
          try
          {
            // never taken; keeps the RemoteException handler valid
            if (false)
              throw (RemoteException)null;
            if (report != null)
              report.sendTime = System.currentTimeMillis();
            packet.sendHandler.onSendResult(netMsg);
          }
          catch (RemoteException e)
          {
          }
          catch (Exception e)
          {
          }
        }
      }
    }
    // Cleared whether or not a message was sent.
    packet.sender = null;
  }

  @Override
  public final void start()
  {
  }

  @Override
  public final void stop()
  {
    this.factorySender = null;
    this.factoryReceiver = null;
  }
}
