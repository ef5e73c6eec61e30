/*
 * Couples one outgoing request with its SendHandler and factory objects and later carries the
 * reply back. send performs the same bundle checks and message build as the sender class. It also
 * clears the sender field on every call, whether or not a message went out. handleResponse stores
 * the reply and forwards it to the listener of the original request. The request's actionListener
 * must therefore be set before a response arrives.
 */
package com.tencent.qqservice.sub.qzone;

import android.os.Bundle;
import android.os.RemoteException;

import com.syteria.business.ServerListProvider;
import com.syteria.service.net.base.SendHandler;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qqservice.sub.qzone.report.ReportClass;

public class QZPacket
{
  public QZFactoryReceiver receiver;
  /**
   * Null until handleResponse or a bound QZServiceActionListener stores the reply.
   */
  public FromServiceMsg response;
  public ToServiceMsg request;
  public QZFactorySender sender;
  public SendHandler sendHandler;

  public QZPacket()
  {
  }

  public QZPacket(ToServiceMsg request, SendHandler sendHandler, QZFactorySender sender, QZFactoryReceiver receiver)
  {
    this.request = request;
    this.sendHandler = sendHandler;
    this.receiver = receiver;
    this.sender = sender;
  }

  public final void send()
  {
    Bundle params = this.request.extraData.getBundle("paraBundle");
    if (params != null)
    {
      ReportClass report = (ReportClass)params.getSerializable("ReportClass");
      if (params.getString("requestType").contentEquals("fromNet"))
      {
        byte[] wupBuffer = params.getByteArray("wupBuffer");
        if (wupBuffer != null)
        {
          ToServiceMsg netMsg = new ToServiceMsg("", this.request.getUin(), this.request.getServiceCmd());
          // Binds the reply path to this packet, so handleResponse-style forwarding reaches the
          // original request.
          netMsg.actionListener = new QZServiceActionListener(this);
          netMsg.putWupBuffer(wupBuffer);
          netMsg.extraData.putString("ToServiceMsg_URL", ServerListProvider.get().getServerUrl());
          if (this.request.extraData.getInt("net_data_request_time", -110) != -110)
            netMsg.extraData.putInt("net_data_request_time", -1);
          try
          {
            // never taken; keeps the RemoteException handler valid
            if (false)
              throw (RemoteException)null;
            if (report != null)
              report.sendTime = System.currentTimeMillis();
            this.sendHandler.onSendResult(netMsg);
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
    // Runs even when the bundle checks fail and nothing is sent.
    this.sender = null;
  }

  public final void handleResponse(FromServiceMsg response)
  {
    this.response = response;
    try
    {
      // A RemoteException from the listener is only printed; the stored response is kept.
      this.request.actionListener.onActionResult(this.response);
    }
    catch (RemoteException e)
    {
      e.printStackTrace();
    }
  }
}
