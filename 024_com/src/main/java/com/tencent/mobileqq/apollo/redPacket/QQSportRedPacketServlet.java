/*
 * Sends red-packet requests over the MSF channel and hands responses to business handler 122.
 * onSend copies the command, data and timeout from the intent into the packet. onReceive strips
 * the response's length prefix on success, or uses null on failure, and forwards the intent,
 * message and body to the handler.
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
  public void onReceive(Intent paramIntent, FromServiceMsg paramFromServiceMsg)
  {
    long l = 0L;
    // The start time is taken only when color logging is on; the cost line uses the same
    // condition, so it always measures from this point.
    if (QLog.isColorLevel())
    {
      l = System.currentTimeMillis();
      QLog.d("QQSportRedPacketServlet", 2, "onReceive cmd=" + paramIntent.getStringExtra("cmd") + ",success=" + paramFromServiceMsg.isSuccess());
    }
    byte[] arrayOfByte;
    if (paramFromServiceMsg.isSuccess())
    {
      // skip the 4-byte length prefix
      arrayOfByte = new byte[paramFromServiceMsg.getWupBuffer().length - 4];
      // Copies from offset 4 to the end; for example, a 10-byte buffer gives a 6-byte body.
      PkgTools.copyData(arrayOfByte, 0, paramFromServiceMsg.getWupBuffer(), 4, arrayOfByte.length);
    }
    else
    {
      arrayOfByte = null;
    }
    // If no handler is registered under 122, the response is dropped.
    QQSportRedPacketHandler localQQSportRedPacketHandler = (QQSportRedPacketHandler)((QQAppInterface)super.getAppRuntime()).getBusinessHandler(122);
    if (localQQSportRedPacketHandler != null) {
      localQQSportRedPacketHandler.handleServletResponse(paramIntent, paramFromServiceMsg, arrayOfByte);
    }
    if (QLog.isColorLevel()) {
      QLog.d("QQSportRedPacketServlet", 2, "onReceive exit|cost: " + (System.currentTimeMillis() - l));
    }
  }
  
  public void onSend(Intent paramIntent, Packet paramPacket)
  {
    String str = paramIntent.getStringExtra("cmd");
    byte[] arrayOfByte = paramIntent.getByteArrayExtra("data");
    // Defaults to 30000 ms when the intent has no timeout extra.
    long l = paramIntent.getLongExtra("timeout", 30000L);
    paramPacket.setSSOCommand(str);
    paramPacket.setTimeout(l);
    paramPacket.putSendData(arrayOfByte);
    if (QLog.isColorLevel()) {
      QLog.d("QQSportRedPacketServlet", 2, "onSend exit cmd=" + str);
    }
  }
}
