/*
 * Fetches one page of a user's blog titles. sendRequest gathers the target uin, paging, category
 * and sort values from the request extras and sends the payload built by getBlogTitleListWUP.
 * handleRecvData decodes the reply in layers: UniPacket, then the "cannon" UniAttribute, then its
 * "ret" code. On ret 0 it returns the total count and the title list, with each title reserialized
 * to bytes, in the result extras; any other ret becomes a business failure.
 */
package com.tencent.qqservice.sub.qzone.handle;

import android.os.Bundle;

import cannon.BlogTitle;

import com.qq.jce.wup.UniAttribute;
import com.qq.jce.wup.UniPacket;
import com.tencent.qphone.base.SendHandler;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qphone.base.util.BaseActionListener;
import com.tencent.qphone.base.util.QLog;
import com.tencent.sc.qzone.QZoneWupUtils;

import java.util.ArrayList;

public class GetBlogTitleListRequest extends QZHandler
{
  @Override
  public final FromServiceMsg handleRecvData(FromServiceMsg response)
  {
    QLog.d(this.logTag, "handleRecvData=" + response.serviceCmd);
    UniPacket packet = new UniPacket();
    FromServiceMsg result = new FromServiceMsg(response.uin, response.serviceCmd);
    result.resultCode = response.resultCode;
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
          Integer total = (Integer)attribute.get("total");
          // A one-element list holding a BlogTitle is the type template that tells getByClass
          // which element type to decode "titlelist" into.
          ArrayList template = new ArrayList();
          template.add(new BlogTitle());
          ArrayList titles = attribute.getByClass("titlelist", template);
          ArrayList titleBytes = new ArrayList();
          // Each BlogTitle is turned back into bytes, so "blogTitlesBytes" is an ArrayList of byte
          // arrays; an empty titlelist yields an empty list.
          for (int i = 0; i < titles.size(); ++i)
            titleBytes.add(((BlogTitle)titles.get(i)).toByteArray());
          // total is unboxed here, so a reply without "total" throws and ends as code 1005.
          extras.putInt("total", total.intValue());
          extras.putSerializable("blogTitlesBytes", titleBytes);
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
        // For any transport code other than 1000, the incoming response itself is returned and the
        // locally built result is dropped.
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
  public final void sendRequest(SendHandler handler, ToServiceMsg request, BaseActionListener listener)
  {
    String uin = request.uin;
    String targetUin = request.extraData.getString("targetUin");
    // Page number defaults to 0 and page size to 10 when the extras lack "pn" or "ps".
    int pageNum = request.extraData.getInt("pn", 0);
    int pageSize = request.extraData.getInt("ps", 10);
    String category = request.extraData.getString("category");
    // A missing category becomes the empty string before it reaches the payload builder.
    if (category == null)
      category = "";
    int sort = request.extraData.getInt("sort", 0);
    int ot = request.extraData.getInt("ot", 0);
    int nt = request.extraData.getInt("nt", 0);
    request.extraData.getInt("lastPubDate", 0);
    // Argument order is page size before page number, the reverse of the order they are read
    // above.
    byte[] wup = QZoneWupUtils.getBlogTitleListWUP(uin, targetUin, pageSize, pageNum, category, sort, ot, nt);
    sendWupRequest(handler, request.serviceCmd, uin, wup, listener);
  }
}
