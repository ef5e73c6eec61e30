/*
 * Fetches feeds for a target user within a feed-time range. It returns them to the caller as a
 * list of serialized byte arrays, together with the total and new-feed counts. sendRequest encodes
 * the bundle values, and handleRecvData decodes the nested "cannon" attribute set and re-encodes
 * each feed. getRequestKey keys requests by their begin time.
 */
package com.tencent.qqservice.sub.qzone.handle;

import android.os.Bundle;

import cannon.QzoneFeed;

import com.qq.jce.wup.UniAttribute;
import com.qq.jce.wup.UniPacket;
import com.tencent.qphone.base.SendHandler;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qphone.base.util.BaseActionListener;
import com.tencent.qphone.base.util.QLog;
import com.tencent.sc.qzone.QZoneWupUtils;

import java.util.ArrayList;

public class GetFriendFeedRequest extends QZHandler
{
  private final String tag = getClass().getSimpleName();

  @Override
  public final void sendRequest(SendHandler sendHandler, ToServiceMsg msg, BaseActionListener listener)
  {
    String uin = msg.uin;
    Bundle extraData = msg.extraData;
    // Missing values default to 0, except beginfeedtime, which defaults to 1. getRequestKey uses
    // the same default, so both agree when the value is absent.
    byte[] wupData = QZoneWupUtils.getFriendFeedWup(uin, extraData.getLong("targetUin", 0L), extraData.getInt("beginfeedtime", 1), extraData.getInt("endfeedtime", 0), extraData.getInt("count", 0), extraData.getInt("newFeedDate", 0), extraData.getInt("comrel", 0), extraData.getInt("mask", 0));
    sendWup(sendHandler, msg.serviceCmd, uin, wupData, listener);
  }

  @Override
  public final FromServiceMsg handleRecvData(FromServiceMsg msg)
  {
    QLog.d(this.tag, "handleRecvData=" + msg.serviceCmd);
    UniPacket packet = new UniPacket();
    FromServiceMsg result = new FromServiceMsg(msg.uin, msg.serviceCmd);
    result.resultCode = msg.resultCode;
    packet.setEncodeName("utf-8");
    try
    {
      if (msg.resultCode == 1000)
      {
        packet.decode(QZoneWupUtils.getWupBuff(msg.getWupBuffer()));
        UniAttribute attribute = new UniAttribute();
        attribute.setEncodeName("utf-8");
        attribute.decode((byte[])packet.get("cannon"));
        Integer ret = (Integer)attribute.get("ret");
        Bundle extraData = result.extraData;
        if (ret.intValue() == 0)
        {
          Integer total = (Integer)attribute.get("total");
          Integer newFeedCount = (Integer)attribute.get("newFeedCount");
          // a sample element tells the decoder the list's element type
          ArrayList prototype = new ArrayList();
          prototype.add(new QzoneFeed());
          // getByClass decodes using the prototype's element type, so the list holds QzoneFeed
          // objects rather than raw values.
          ArrayList feedList = attribute.getByClass("feedlist", prototype);
          ArrayList feedBytesList = new ArrayList();
          for (int i = 0; i < feedList.size(); i++)
            feedBytesList.add(((QzoneFeed)feedList.get(i)).toByteArray());
          QLog.d("----sizeL" + feedBytesList.size());
          extraData.putInt("total", total.intValue());
          extraData.putInt("newFeedCount", newFeedCount.intValue());
          extraData.putSerializable("feedBytesList", feedBytesList);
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
        // For any result code other than 1000, the raw reply is returned unchanged, with no
        // decoding.
        result = msg;
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
      // Exceptions, for example a missing total or newFeedCount unboxed from null, set code 1005.
      result.setMsgResult(1005);
    }
    result.setRequestId(packet.getRequestId());
    return result;
  }

  @Override
  public final String getRequestKey(ToServiceMsg msg)
  {
    // This key ends with beginfeedtime, so requests that differ only in begin time get different
    // keys.
    return new StringBuffer(msg.uin).append("_" + msg.getDestServiceId()).append("_" + msg.serviceCmd).append("_" + msg.extraData.getInt("beginfeedtime", 1)).toString();
  }
}
