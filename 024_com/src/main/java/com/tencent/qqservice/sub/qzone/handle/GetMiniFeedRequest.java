/*
 * Pages through a feed list. sendRequest gathers the target uin, the page number and size, a
 * last-feed time, a category and a mask from the extras, then sends them with the request id via
 * getMiniFeedWUP. For code 1000, handleRecvData decodes the "cannon" UniAttribute. On ret 0 it
 * returns the total, the server's last feed time and each QzoneFeed as bytes; any other ret
 * becomes a business failure.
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

public class GetMiniFeedRequest extends QZHandler
{
  /**
   * Hides the inherited logTag so log lines carry this class's simple name.
   */
  private final String logTag = getClass().getSimpleName();
  @Override
  public final FromServiceMsg handleRecvData(FromServiceMsg response)
  {
    QLog.d(this.logTag, "handleRecvData=" + response.serviceCmd);
    UniPacket packet = new UniPacket();
    FromServiceMsg result = new FromServiceMsg(response.uin, response.serviceCmd);
    result.resultCode = response.resultCode;
    try
    {
      if (response.resultCode == 1000)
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
          Integer total = (Integer)attribute.get("total");
          // The last feed time is returned under the same "lastfeedtime" key that sendRequest
          // reads, so a caller can pass it into the next request.
          Integer lastFeedTime = (Integer)attribute.get("lastfeedtime");
          ArrayList template = new ArrayList();
          template.add(new QzoneFeed());
          // A one-element QzoneFeed list is the element-type template for decoding "feedlist".
          ArrayList feeds = attribute.getByClass("feedlist", template);
          ArrayList feedBytes = new ArrayList();
          // Feeds are reserialized to byte arrays in server order; an empty feedlist gives an
          // empty list.
          for (int i = 0; i < feeds.size(); ++i)
            feedBytes.add(((QzoneFeed)feeds.get(i)).toByteArray());
          // Both total and lastfeedtime are unboxed here, so a reply missing either throws and
          // ends as code 1005.
          extras.putInt("total", total.intValue());
          extras.putInt("lastfeedtime", lastFeedTime.intValue());
          extras.putSerializable("feedBytesList", feedBytes);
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
        // A non-1000 transport code hands back the incoming response unchanged.
        result = response;
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
      result.setMsgResult(1005);
    }
    // The request id comes from the decoded packet, or stays at the new packet's value if decoding
    // never ran.
    result.setRequestId(packet.getRequestId());
    return result;
  }

  @Override
  public final void sendRequest(SendHandler handler, ToServiceMsg request, BaseActionListener listener)
  {
    String uin = request.uin;
    String targetUin = "" + request.extraData.get("targetUin");
    int pageNum = request.extraData.getInt("pn", 0);
    // Page number defaults to 0 and page size to 30.
    int pageSize = request.extraData.getInt("ps", 30);
    // Bundle.getInt without a default returns 0 when the key is absent, and the same holds for
    // "mask" below.
    int lastFeedTime = request.extraData.getInt("lastfeedtime");
    // The category is not defaulted, so a missing "cat" reaches the builder as null.
    String category = request.extraData.getString("cat");
    int mask = request.extraData.getInt("mask");
    byte[] wup = QZoneWupUtils.getMiniFeedWUP(uin, targetUin, pageNum, pageSize, lastFeedTime, category, mask, request.getRequestId());
    sendWupRequest(handler, request.serviceCmd, uin, wup, listener);
  }
}
