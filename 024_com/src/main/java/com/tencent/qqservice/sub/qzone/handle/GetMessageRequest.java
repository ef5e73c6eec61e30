/*
 * Fetches a single guest-book message by id. sendRequest stringifies the target uin and sends it
 * with the "messageid" extra through getMessageWup. For transport code 1000, handleRecvData
 * unpacks the "cannon" UniAttribute and checks "ret". On ret 0 it stores the decoded GuestMessage
 * as bytes under "messageBytes"; otherwise the server's code and "errorstring" become a business
 * failure.
 */
package com.tencent.qqservice.sub.qzone.handle;

import android.os.Bundle;

import cannon.GuestMessage;

import com.qq.jce.wup.UniAttribute;
import com.qq.jce.wup.UniPacket;
import com.tencent.qphone.base.SendHandler;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qphone.base.util.BaseActionListener;
import com.tencent.qphone.base.util.QLog;
import com.tencent.sc.qzone.QZoneWupUtils;

public class GetMessageRequest extends QZHandler
{
  /**
   * Log tag taken from the runtime simple class name.
   */
  private final String tag = getClass().getSimpleName();

  @Override
  public final FromServiceMsg handleRecvData(FromServiceMsg response)
  {
    QLog.d(this.tag, "handleRecvData=" + response.serviceCmd);
    UniPacket packet = new UniPacket();
    // The encoding is set before the result is built and before the 1000 check.
    packet.setEncodeName("utf-8");
    FromServiceMsg result = new FromServiceMsg(response.uin, response.serviceCmd);
    result.resultCode = response.resultCode;
    try
    {
      if (response.resultCode == 1000)
      {
        packet.decode(QZoneWupUtils.getWupBuff(response.getWupBuffer()));
        UniAttribute attribute = new UniAttribute();
        attribute.setEncodeName("utf-8");
        attribute.decode((byte[])packet.get("cannon"));
        Integer ret = (Integer)attribute.get("ret");
        Bundle extras = result.extraData;
        if (ret.intValue() == 0)
        {
          // A fresh GuestMessage is the type template for the "message" field, and the decoded
          // object is stored only in its byte form.
          extras.putByteArray("messageBytes", attribute.getByClass("message", new GuestMessage()).toByteArray());
        }
        else
        {
          String errorString = (String)attribute.get("errorstring");
          result.setBusinessFail(ret.intValue(), errorString);
        }
      }
      else
      {
        // Other transport codes return the original response.
        result = response;
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
      // Decode, cast or unboxing errors are reported as code 1005.
      result.setMsgResult(1005);
    }
    return result;
  }

  @Override
  public final void sendRequest(SendHandler handler, ToServiceMsg request, BaseActionListener listener)
  {
    String uin = request.uin;
    Bundle extras = request.extraData;
    // An absent target uin is sent as the string "null", and an absent message id as -1.
    byte[] wup = QZoneWupUtils.getMessageWup(uin, "" + extras.get("targetUin"), extras.getInt("messageid", -1));
    sendWupRequest(handler, request.serviceCmd, uin, wup, listener);
  }
}
