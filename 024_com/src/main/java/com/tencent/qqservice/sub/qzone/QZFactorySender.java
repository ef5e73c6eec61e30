/*
 * Turns a packet whose request holds a "paraBundle" into a new ToServiceMsg and hands it to the
 * packet's SendHandler. A message is sent only when the bundle's type is "fromNet" and it holds a
 * wupBuffer; otherwise the call returns without sending. The new message gets a
 * QZServiceActionListener, so its reply flows back into the same packet, and it carries the server
 * URL current at send time.
 */
package com.tencent.qqservice.sub.qzone;

import android.os.Bundle;
import android.os.RemoteException;

import com.syteria.business.ServerListProvider;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qqservice.sub.qzone.report.ReportClass;

public class QZFactorySender
{
  public static void sender(QZPacket paramQZPacket)
  {
    // A request without the bundle returns at once. A bundle that is present must hold a
    // "requestType" string, because contentEquals is called on that string.
    Bundle localBundle = paramQZPacket.request.extraData.getBundle("paraBundle");
    ReportClass localReportClass;
    byte[] arrayOfByte;
    if (localBundle != null)
    {
      localReportClass = (ReportClass)localBundle.getSerializable("ReportClass");
      if (!localBundle.getString("requestType").contentEquals("fromNet"))
        return;
      arrayOfByte = localBundle.getByteArray("wupBuffer");
    }
    else
    {
      return;
    }
    if (arrayOfByte != null)
    {
      // The new message copies only the uin and the service command from the request and has an
      // empty first argument.
      ToServiceMsg localToServiceMsg = new ToServiceMsg("", paramQZPacket.request.getUin(), paramQZPacket.request.getServiceCmd());
      localToServiceMsg.actionListener = new QZServiceActionListener(paramQZPacket);
      localToServiceMsg.putWupBuffer(arrayOfByte);
      localToServiceMsg.extraData.putString("ToServiceMsg_URL", ServerListProvider.get().getServerUrl());
      // -110 is the default that shows whether the key is present. Example: a request that holds
      // 350 gives the new message -1, while a request without the key gives the new message no
      // entry.
      if (paramQZPacket.request.extraData.getInt("net_data_request_time", -110) != -110)
        localToServiceMsg.extraData.putInt("net_data_request_time", -1);
      try
      {
        // never taken; keeps the RemoteException handler valid
        if (false)
          throw (RemoteException)null;
        if (localReportClass != null)
          localReportClass.sendTime = System.currentTimeMillis();
        // sendTime is stamped just before the handoff. Any exception from onSendResult is
        // swallowed, so the caller gets no sign that sending failed.
        paramQZPacket.sendHandler.onSendResult(localToServiceMsg);
      }
      catch (RemoteException localRemoteException)
      {
      }
      catch (Exception localException)
      {
      }
    }
  }

  /**
   * Builds and sends a message in the same way as sender, but takes the buffer and the report
   * object as arguments instead of reading them from the bundle.
   */
  private static void sendNetPack(byte[] paramArrayOfByte, QZPacket paramQZPacket, ReportClass paramReportClass)
  {
    ToServiceMsg localToServiceMsg = new ToServiceMsg("", paramQZPacket.request.getUin(), paramQZPacket.request.getServiceCmd());
    localToServiceMsg.actionListener = new QZServiceActionListener(paramQZPacket);
    localToServiceMsg.putWupBuffer(paramArrayOfByte);
    localToServiceMsg.extraData.putString("ToServiceMsg_URL", ServerListProvider.get().getServerUrl());
    if (paramQZPacket.request.extraData.getInt("net_data_request_time", -110) != -110)
      localToServiceMsg.extraData.putInt("net_data_request_time", -1);
    try
    {
      // never taken; keeps the RemoteException handler valid
      if (false)
        throw (RemoteException)null;
      if (paramReportClass != null)
        paramReportClass.sendTime = System.currentTimeMillis();
      paramQZPacket.sendHandler.onSendResult(localToServiceMsg);
    }
    catch (RemoteException localRemoteException)
    {
    }
    catch (Exception localException)
    {
    }
  }
}
