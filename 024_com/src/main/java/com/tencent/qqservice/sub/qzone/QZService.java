/*
 * Acts as a sub-service that wraps each outgoing ToServiceMsg in a QZPacket and, inside
 * sendMessage itself, does the same "fromNet" filtering and message building as QZPacket.send.
 * Each construction refreshes the upload servers in DNSCache. init and start do nothing; stop
 * drops the factory objects, after which new packets get null for sender and receiver.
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
  /**
   * One sender and one receiver are shared by every packet this service creates.
   */
  private QZFactorySender factorySender = new QZFactorySender();
  private QZFactoryReceiver factoryReceiver = new QZFactoryReceiver();

  public QZService()
  {
    DNSCache.getInstance().refreshUploadServers();
  }

  @Override
  public final void init()
  {
  }

  @Override
  public final void sendMessage(ToServiceMsg paramToServiceMsg, SendHandler paramSendHandler)
  {
    // A new packet is made for each call, and the listener set below sends each reply into that
    // packet.
    QZPacket localQZPacket = new QZPacket(paramToServiceMsg, paramSendHandler, this.factorySender, this.factoryReceiver);
    Bundle localBundle = localQZPacket.request.extraData.getBundle("paraBundle");
    if (localBundle != null)
    {
      ReportClass localReportClass = (ReportClass)localBundle.getSerializable("ReportClass");
      // Only "fromNet" requests go out; any other type is dropped without an error.
      if (localBundle.getString("requestType").contentEquals("fromNet"))
      {
        byte[] arrayOfByte = localBundle.getByteArray("wupBuffer");
        if (arrayOfByte != null)
        {
          ToServiceMsg localToServiceMsg = new ToServiceMsg("", localQZPacket.request.getUin(), localQZPacket.request.getServiceCmd());
          localToServiceMsg.actionListener = new QZServiceActionListener(localQZPacket);
          localToServiceMsg.putWupBuffer(arrayOfByte);
          localToServiceMsg.extraData.putString("ToServiceMsg_URL", ServerListProvider.get().getServerUrl());
          // Same rule as in the sender: the key's mere presence in the request, whatever its
          // value, gives -1 on the new message.
          if (localQZPacket.request.extraData.getInt("net_data_request_time", -110) != -110)
            localToServiceMsg.extraData.putInt("net_data_request_time", -1);
          try
          {
            // never taken; keeps the RemoteException handler valid
            if (false)
              throw (RemoteException)null;
            if (localReportClass != null)
              localReportClass.sendTime = System.currentTimeMillis();
            // Exceptions from the handler are swallowed here as well.
            localQZPacket.sendHandler.onSendResult(localToServiceMsg);
          }
          catch (RemoteException localRemoteException)
          {
          }
          catch (Exception localException)
          {
          }
        }
      }
    }
    // Cleared after the attempt, whatever branch was taken.
    localQZPacket.sender = null;
  }

  @Override
  public final void start()
  {
  }

  @Override
  public final void stop()
  {
    // After stop, the service stays usable, but packets are built with null factory references.
    this.factorySender = null;
    this.factoryReceiver = null;
  }
}
