/*
 * Sends a verification-code check and parses its reply. sendRequest reads "targetUin", "verifykey"
 * and "verifycode" from the request extras and encodes them together with the sender's uin.
 * handleRecvData decodes the "cannon" block only when the transport code is 1000. A "ret" of 0
 * stores the returned "sid"; any other "ret" stores a verify key and URL and marks a business
 * failure.
 */
package com.tencent.qqservice.sub.qzone.handle;

import android.os.Bundle;

import com.qq.jce.wup.UniAttribute;
import com.qq.jce.wup.UniPacket;
import com.tencent.qphone.base.SendHandler;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qphone.base.util.BaseActionListener;
import com.tencent.qphone.base.util.QLog;
import com.tencent.sc.qzone.QZoneWupUtils;

public class VerifyCodeRequest
  extends QZHandler
{
  private final String tag = getClass().getSimpleName();
  @Override
  public final void sendRequest(SendHandler sendHandler, ToServiceMsg request, BaseActionListener listener)
  {
    String uin = request.uin;
    Bundle extras = request.extraData;
    // targetUin is turned into text by concatenation, so any stored type works and a missing key
    // becomes the text "null"; the other two values are read as strings.
    byte[] wupData = QZoneWupUtils.verifyCodeWUP(uin, extras.get("targetUin") + "", extras.getString("verifykey"), extras.getString("verifycode"));
    sendWupRequest(sendHandler, request.serviceCmd, uin, wupData, listener);
  }
  
  @Override
  public final FromServiceMsg handleRecvData(FromServiceMsg response)
  {
    QLog.d(this.tag, "handleRecvData=" + response.serviceCmd);
    UniPacket packet = new UniPacket();
    FromServiceMsg result = new FromServiceMsg(response.uin, response.serviceCmd);
    result.resultCode = response.resultCode;
    packet.setEncodeName("utf-8");
    QLog.d("response.resultCode = " + response.resultCode);
    try
    {
      if (result.resultCode == 1000)
      {
        packet.decode(QZoneWupUtils.getWupBuff(response.getWupBuffer()));
        UniAttribute attribute = new UniAttribute();
        attribute.setEncodeName("utf-8");
        attribute.decode((byte[])packet.get("cannon"));
        Integer ret = (Integer)attribute.get("ret");
        Bundle extras = result.extraData;
        QLog.d("ret ----- " + ret);
        if (ret.intValue() == 0)
        {
          // The two-argument get supplies an empty-string default for the sid.
          String sid = (String)attribute.get("sid", "");
          extras.putString("sid", sid);
          result.setMsgSuccess();
        }
        else
        {
          // The keys arrive as "verifyKey" and "verifyUrl" but are stored in lower case, the same
          // "verifykey" key that sendRequest reads from a request's extras.
          String verifyKey = (String)attribute.get("verifyKey", "");
          String verifyUrl = (String)attribute.get("verifyUrl", "");
          String errorString = (String)attribute.get("errorstring");
          extras.putString("verifykey", verifyKey);
          extras.putString("verifyurl", verifyUrl);
          result.setBusinessFail(ret.intValue(), errorString);
        }
      }
      else
      {
        result = response;
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
      // A missing "ret" or a failed cast lands here; the code becomes 1005, and any extras already
      // put stay on the result.
      result.setMsgResult(1005);
    }
    return result;
  }
}
