/*
 * Carries red-packet requests and responses over the MSF channel. onSend copies the command,
 * payload and timeout (30000 ms when absent) from the request intent into the packet. onReceive
 * strips the buffer's first four bytes on success, or uses a null body on failure. It then hands
 * request, response and body to business handler 122.
 */
package com.tencent.mobileqq.apollo.redPacket;

import android.content.Intent;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.utils.httputils.PkgTools;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.util.QLog;

import mqq.app.MSFServlet;
import mqq.app.Packet;

public class QQSportRedPacketServlet
  extends MSFServlet
{
  public void onReceive(Intent request, FromServiceMsg response)
  {
    // Timing is taken only when colour-level logging is on, matching the exit log that reads it.
    long startTime = 0L;
    if (QLog.isColorLevel())
    {
      startTime = System.currentTimeMillis();
      QLog.d("QQSportRedPacketServlet", 2, "onReceive cmd=" + request.getStringExtra("cmd") + ",success=" + response.isSuccess());
    }
    byte[] body;
    if (response.isSuccess())
    {
      // skip the 4-byte length prefix
      body = new byte[response.getWupBuffer().length - 4];
      PkgTools.copyData(body, 0, response.getWupBuffer(), 4, body.length);
    }
    else
    {
      body = null;
    }
    QQSportRedPacketHandler handler = (QQSportRedPacketHandler)((QQAppInterface)super.getAppRuntime()).getBusinessHandler(122);
    // With no registered handler the response is dropped without notice.
    if (handler != null) {
      handler.handleServletResponse(request, response, body);
    }
    if (QLog.isColorLevel()) {
      QLog.d("QQSportRedPacketServlet", 2, "onReceive exit|cost: " + (System.currentTimeMillis() - startTime));
    }
  }
  
  public void onSend(Intent request, Packet packet)
  {
    String cmd = request.getStringExtra("cmd");
    byte[] data = request.getByteArrayExtra("data");
    long timeout = request.getLongExtra("timeout", 30000L);
    packet.setSSOCommand(cmd);
    packet.setTimeout(timeout);
    packet.putSendData(data);
    if (QLog.isColorLevel()) {
      QLog.d("QQSportRedPacketServlet", 2, "onSend exit cmd=" + cmd);
    }
  }
}
