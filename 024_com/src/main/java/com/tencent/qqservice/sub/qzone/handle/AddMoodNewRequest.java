/*
 * Sends a request that posts a new mood entry, then decodes the reply into a result that holds
 * either the new entry's tid or a business error. sendRequest reads the post fields from the
 * outgoing bundle and passes the encoded bytes to sendWup. handleRecvData unpacks the nested
 * "cannon" attribute set from the reply buffer.
 */
package com.tencent.qqservice.sub.qzone.handle;

import android.os.Bundle;

import cannon.GPSPoint;
import cannon.GSMCell;

import com.qq.jce.wup.UniAttribute;
import com.qq.jce.wup.UniPacket;
import com.tencent.qphone.base.SendHandler;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qphone.base.util.BaseActionListener;
import com.tencent.qphone.base.util.QLog;
import com.tencent.sc.qzone.QZoneWupUtils;
import com.tencent.sc.activity.QZonePublishMoodActivity;
import com.tencent.sc.app.SCApplication;

public class AddMoodNewRequest extends QZHandler
{
  private final String tag = getClass().getSimpleName();

  @Override
  public final void sendRequest(SendHandler sendHandler, ToServiceMsg msg, BaseActionListener listener)
  {
    String uin = msg.uin;
    String content = msg.extraData.getString("content");
    // A missing content is only logged, and the null is still passed to the encoder.
    if (content == null)
      QLog.w("The content is null.");
    int tweet = msg.extraData.getInt("tweet", 0);
    int emotion = msg.extraData.getInt("emotion", 0);
    String addr = msg.extraData.getString("addr");
    // An absent gps or gsm entry gives null here. A value of another serializable type would throw
    // ClassCastException.
    GPSPoint gps = (GPSPoint)msg.extraData.getSerializable("gps");
    GSMCell gsm = (GSMCell)msg.extraData.getSerializable("gsm");
    byte[] wupData = QZoneWupUtils.addMoodNewWup(uin, content, tweet, emotion, addr, gps, gsm);
    sendWup(sendHandler, msg.serviceCmd, uin, wupData, listener);
  }

  @Override
  public final FromServiceMsg handleRecvData(FromServiceMsg msg)
  {
    QLog.d(this.tag, "handleRecvData=" + msg.serviceCmd);
    FromServiceMsg result = new FromServiceMsg(msg.uin, msg.serviceCmd);
    UniPacket packet = new UniPacket();
    result.resultCode = msg.resultCode;
    try
    {
      if (msg.resultCode == 1000)
      {
        packet.setEncodeName("utf-8");
        // The reply packet's "cannon" entry is itself an encoded attribute set, so two decodes are
        // needed to reach ret and tid.
        packet.decode(QZoneWupUtils.getWupBuff(msg.getWupBuffer()));
        UniAttribute attribute = new UniAttribute();
        attribute.setEncodeName("utf-8");
        attribute.decode((byte[])packet.get("cannon"));
        Integer ret = (Integer)attribute.get("ret");
        String tid = (String)attribute.get("tid");
        Bundle extraData = result.extraData;
        if (ret.intValue() == 0)
        {
          result.setMsgSuccess();
          extraData.putString("tid", tid);
          // When ret is 0, the publish screen's handler also receives message 1001.
          SCApplication.getHandler(QZonePublishMoodActivity.class).sendEmptyMessage(1001);
        }
        else
        {
          if (ret.intValue() == -2)
            extraData.putString("verifyurl", attribute.get("verifyurl", ""));
          String errorString = (String)attribute.get("errorstring");
          result.setBusinessFail(ret.intValue(), errorString);
        }
      }
      else
      {
        // on a transport failure the original message is handed back
        result = msg;
        Bundle bundle = new Bundle();
        bundle.putInt("QZ_requestType", 202);
        SCApplication.getInstance();
        SCApplication.showResponseMsg(bundle, msg);
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
      // Any decode or cast failure, including a missing ret unboxed from null, sets code 1005
      // instead of propagating.
      result.setMsgResult(1005);
    }
    // The listener in this package later replaces this packet-derived id with the original request
    // id.
    result.setRequestId(packet.getRequestId());
    return result;
  }
}
