/*
 * Fetches one page of guest-book messages. sendRequest sends the target uin, the page number, the
 * page size and the request's own id through getMessageListWUP. handleRecvData first copies the
 * response's result code and business failure details into a new result. Only for code 1000 does
 * it decode the "cannon" UniAttribute; on ret 0 it then overwrites that state with success, the
 * total and the messages as byte arrays.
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

import java.util.ArrayList;

public class GetMessageListRequest extends QZHandler
{
  @Override
  public final FromServiceMsg handleRecvData(FromServiceMsg response)
  {
    QLog.d(this.logTag, "handleRecvData=" + response.serviceCmd);
    UniPacket packet = new UniPacket();
    FromServiceMsg result = new FromServiceMsg(response.uin, response.serviceCmd);
    // This seeds the new result with the response's result code and business failure code and
    // message. For any non-1000 code, this copied state is what the caller sees, and the extras
    // stay empty.
    result.setBusinessFail(response.resultCode, response.getBusinessFailCode(), response.getBusinessFailMsg());
    packet.setEncodeName("utf-8");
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
          // total is unboxed below; if it is absent, the resulting exception surfaces as code
          // 1005.
          Integer total = (Integer)attribute.get("total");
          ArrayList template = new ArrayList();
          template.add(new GuestMessage());
          // The one-element GuestMessage list only tells getByClass the element type of
          // "messagelist".
          ArrayList messages = attribute.getByClass("messagelist", template);
          ArrayList messageBytes = new ArrayList();
          // Each GuestMessage is reserialized so "messageBytes" is a list of byte arrays.
          for (int i = 0; i < messages.size(); ++i)
            messageBytes.add(((GuestMessage)messages.get(i)).toByteArray());
          extras.putInt("total", total.intValue());
          extras.putSerializable("messageBytes", messageBytes);
          result.setMsgSuccess();
        }
        else
        {
          String errorString = (String)attribute.get("errorstring");
          // A nonzero ret replaces the copied failure with the server's code and "errorstring".
          result.setBusinessFail(ret.intValue(), errorString);
        }
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
      // Code 1005 overrides whatever result state was set before the exception.
      result.setMsgResult(1005);
    }
    // The request id comes from the decoded packet and stays at the new packet's value when no
    // decoding ran.
    result.setRequestId(packet.getRequestId());
    return result;
  }

  @Override
  public final void sendRequest(SendHandler handler, ToServiceMsg request, BaseActionListener listener)
  {
    String uin = request.uin;
    // Both "pn" and "ps" default to 0, and the outgoing request id is embedded in the payload
    // itself.
    byte[] wup = QZoneWupUtils.getMessageListWUP(uin, request.extraData.getString("targetUin"), request.extraData.getInt("pn", 0), request.extraData.getInt("ps", 0), request.getRequestId());
    sendWupRequest(handler, request.serviceCmd, uin, wup, listener);
  }
}
