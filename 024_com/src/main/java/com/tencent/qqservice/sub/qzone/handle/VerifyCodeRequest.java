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

/**
 * Handler for submitting a verification code: it sends target uin, key and code, and returns
 * either a session id or a new challenge.
 */
public class VerifyCodeRequest
  extends QZHandler
{
  private final String tag = getClass().getSimpleName();
  @Override
  public final void sendRequest(SendHandler paramSendHandler, ToServiceMsg paramToServiceMsg, BaseActionListener paramBaseActionListener)
  {
    String str = paramToServiceMsg.uin;
    Bundle localBundle = paramToServiceMsg.extraData;
    // The target uin is joined with an empty string, so a missing key becomes the text "null" and
    // a number is turned into text.
    byte[] arrayOfByte = QZoneWupUtils.verifyCodeWUP(str, localBundle.get("targetUin") + "", localBundle.getString("verifykey"), localBundle.getString("verifycode"));
    sendWupRequest(paramSendHandler, paramToServiceMsg.serviceCmd, str, arrayOfByte, paramBaseActionListener);
  }
  
  @Override
  public final FromServiceMsg handleRecvData(FromServiceMsg paramFromServiceMsg)
  {
    QLog.d(this.tag, "handleRecvData=" + paramFromServiceMsg.serviceCmd);
    UniPacket localUniPacket = new UniPacket();
    FromServiceMsg localFromServiceMsg = new FromServiceMsg(paramFromServiceMsg.uin, paramFromServiceMsg.serviceCmd);
    localFromServiceMsg.resultCode = paramFromServiceMsg.resultCode;
    localUniPacket.setEncodeName("utf-8");
    QLog.d("response.resultCode = " + paramFromServiceMsg.resultCode);
    try
    {
      if (localFromServiceMsg.resultCode == 1000)
      {
        localUniPacket.decode(QZoneWupUtils.getWupBuff(paramFromServiceMsg.getWupBuffer()));
        UniAttribute localUniAttribute = new UniAttribute();
        localUniAttribute.setEncodeName("utf-8");
        localUniAttribute.decode((byte[])localUniPacket.get("cannon"));
        Integer localInteger = (Integer)localUniAttribute.get("ret");
        Bundle localBundle = localFromServiceMsg.extraData;
        QLog.d("ret ----- " + localInteger);
        if (localInteger.intValue() == 0)
        {
          // An empty string is the default when the reply has no sid.
          String localObject1 = (String)localUniAttribute.get("sid", "");
          localBundle.putString("sid", localObject1);
          localFromServiceMsg.setMsgSuccess();
        }
        else
        {
          // On failure the server's new key and url are passed back so the caller can show a fresh
          // challenge.
          String localObject1 = (String)localUniAttribute.get("verifyKey", "");
          String str = (String)localUniAttribute.get("verifyUrl", "");
          String localObject3 = (String)localUniAttribute.get("errorstring");
          localBundle.putString("verifykey", localObject1);
          localBundle.putString("verifyurl", str);
          localFromServiceMsg.setBusinessFail(localInteger.intValue(), localObject3);
        }
      }
      else
      {
        // Transport-level failures are returned as received, without any decoding.
        localFromServiceMsg = paramFromServiceMsg;
      }
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      localFromServiceMsg.setMsgResult(1005);
    }
    return localFromServiceMsg;
  }
}
