/*
 * Turns a packet's request into a network ToServiceMsg and hands it to the packet's SendHandler.
 * The request extras must hold a "paraBundle" whose requestType is "fromNet" and whose "wupBuffer"
 * is non-null; otherwise nothing is sent. The new message's listener is bound to the packet, so
 * the reply travels back through the packet to the original request's listener.
 */
package com.tencent.qqservice.sub.qzone;

import android.os.Bundle;
import android.os.RemoteException;

import com.syteria.business.ServerListProvider;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qqservice.sub.qzone.report.ReportClass;

public class QZFactorySender
{
  public static void sender(QZPacket packet)
  {
    Bundle params = packet.request.extraData.getBundle("paraBundle");
    ReportClass report;
    byte[] wupBuffer;
    if (params != null)
    {
      report = (ReportClass)params.getSerializable("ReportClass");
      // A paraBundle without requestType makes contentEquals throw NullPointerException, outside
      // the try below.
      if (!params.getString("requestType").contentEquals("fromNet"))
        return;
      wupBuffer = params.getByteArray("wupBuffer");
    }
    else
    {
      return;
    }
    if (wupBuffer != null)
    {
      // Only the uin and service command come from the original request; the buffer is attached
      // next.
      ToServiceMsg netMsg = new ToServiceMsg("", packet.request.getUin(), packet.request.getServiceCmd());
      netMsg.actionListener = new QZServiceActionListener(packet);
      netMsg.putWupBuffer(wupBuffer);
      // The server URL is read at send time, so each message takes the provider's current choice.
      netMsg.extraData.putString("ToServiceMsg_URL", ServerListProvider.get().getServerUrl());
      // -110 is the default returned when the key is absent; any other stored value, such as 5000,
      // is replaced by -1 in the new message.
      if (packet.request.extraData.getInt("net_data_request_time", -110) != -110)
        netMsg.extraData.putInt("net_data_request_time", -1);
      try
      {
        // never taken; keeps the RemoteException handler valid
        if (false)
          throw (RemoteException)null;
        // Stamps the send time just before handing off, so report timing starts at this point.
        if (report != null)
          report.sendTime = System.currentTimeMillis();
        // Any exception from the handler is swallowed and the caller gets no signal.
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

  /**
   * Does the same hand-off as sender, but takes a buffer and report that were already extracted,
   * without the null-buffer check.
   */
  private static void sendNetPack(byte[] wupBuffer, QZPacket packet, ReportClass report)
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
