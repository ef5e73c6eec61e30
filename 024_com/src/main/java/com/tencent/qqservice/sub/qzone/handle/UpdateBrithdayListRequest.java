/*
 * Builds and parses the birthday-list exchange. sendRequest builds a WUP payload from the sender's
 * uin alone and passes it to the inherited sendWupRequest. handleRecvData decodes the reply into a
 * new FromServiceMsg, but only when the transport code is 1000, by unpacking the "cannon"
 * attribute block. A "ret" of 0 copies the BirthdayInfo list, the raw attribute bytes and "date"
 * into extraData; any other "ret" becomes a business failure carrying "errorstring". Other
 * transport codes return the response itself, and any exception while decoding sets result code
 * 1005.
 */
package com.tencent.qqservice.sub.qzone.handle;

import android.os.Bundle;

import cannon.BirthdayInfo;

import com.qq.jce.wup.UniAttribute;
import com.qq.jce.wup.UniPacket;
import com.tencent.qphone.base.SendHandler;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qphone.base.util.BaseActionListener;
import com.tencent.qphone.base.util.QLog;
import com.tencent.sc.qzone.QZoneWupUtils;

import java.util.ArrayList;

public class UpdateBrithdayListRequest
  extends QZHandler
{
  private final String tag = getClass().getSimpleName();
  @Override
  public final FromServiceMsg handleRecvData(FromServiceMsg response)
  {
    QLog.d(this.tag, "handleRecvData=" + response.serviceCmd);
    UniPacket packet = new UniPacket();
    // Copies uin, command and result code into a fresh message, so the extras added below go to it
    // and not to the incoming response.
    FromServiceMsg result = new FromServiceMsg(response.uin, response.serviceCmd);
    result.resultCode = response.resultCode;
    QLog.d("handleRecvData(UpdateBrithdayListRequest) resultCode:" + response.resultCode);
    try
    {
      if (result.resultCode == 1000)
      {
        packet.setEncodeName("utf-8");
        packet.decode(QZoneWupUtils.getWupBuff(response.getWupBuffer()));
        UniAttribute attribute = new UniAttribute();
        attribute.setEncodeName("utf-8");
        attribute.decode((byte[])packet.get("cannon"));
        Integer ret = (Integer)attribute.get("ret");
        Bundle extras = result.extraData;
        if (ret.intValue() == 0)
        {
          // template list telling the decoder which element type to read
          ArrayList template = new ArrayList();
          template.add(new BirthdayInfo());
          // A null list leaves the extras empty but still reports success.
          ArrayList birthdays = attribute.getByClass("list", template);
          if (birthdays != null)
          {
            ArrayList birthdayBytes = new ArrayList();
            for (int i = 0; i < birthdays.size(); i++)
            {
              // Each entry is serialized to its own byte array, so the bundle holds a list of
              // byte[]; two birthdays give a two-element list.
              birthdayBytes.add(((BirthdayInfo)birthdays.get(i)).toByteArray());
            }
            extras.putSerializable("birthdayBytesList", birthdayBytes);
            extras.putByteArray("birthdayData", attribute.encode());
            // A missing or non-Integer "date" throws here and takes the 1005 path, with the two
            // extras above already put.
            extras.putInt("date", ((Integer)attribute.get("date")).intValue());
          }
          result.setMsgSuccess();
        }
        else
        {
          String errorString = (String)attribute.get("errorstring");
          result.setBusinessFail(ret.intValue(), errorString);
        }
      }
      else
      {
        // result now points at the incoming object, so the request id set below is written onto
        // the response itself.
        result = response;
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
      result.setMsgResult(1005);
    }
    result.setRequestId(packet.getRequestId());
    return result;
  }
  
  @Override
  public final void sendRequest(SendHandler sendHandler, ToServiceMsg request, BaseActionListener listener)
  {
    String uin = request.uin;
    byte[] wupData = QZoneWupUtils.getWupBuffer(uin);
    sendWupRequest(sendHandler, request.serviceCmd, uin, wupData, listener);
  }
}
