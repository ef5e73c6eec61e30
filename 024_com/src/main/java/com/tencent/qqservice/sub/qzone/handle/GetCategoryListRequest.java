/*
 * Requests a user's blog category list and decodes the answer. sendRequest passes only the caller
 * uin and the "targetUin" extra to getCategoryListWUP. For a 1000 transport code, handleRecvData
 * decodes the UniPacket, reads its "cannon" UniAttribute and the "ret" code inside it. Ret 0
 * yields "categoryListBytes", a list with one byte array per Category; any other ret yields a
 * business failure with the server's "errorstring".
 */
package com.tencent.qqservice.sub.qzone.handle;

import android.os.Bundle;

import cannon.Category;

import com.qq.jce.wup.UniAttribute;
import com.qq.jce.wup.UniPacket;
import com.tencent.qphone.base.SendHandler;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qphone.base.util.BaseActionListener;
import com.tencent.qphone.base.util.QLog;
import com.tencent.sc.qzone.QZoneWupUtils;

import java.util.ArrayList;

public class GetCategoryListRequest extends QZHandler
{
  @Override
  public final FromServiceMsg handleRecvData(FromServiceMsg response)
  {
    QLog.d(this.logTag, "handleRecvData=" + response.serviceCmd);
    UniPacket packet = new UniPacket();
    FromServiceMsg result = new FromServiceMsg(response.uin, response.serviceCmd);
    result.resultCode = response.resultCode;
    // The encoding is set before the try block, although decoding happens only when the code is
    // 1000.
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
          // The single Category in this list only tells getByClass the element type of "catlist".
          ArrayList template = new ArrayList();
          template.add(new Category());
          ArrayList categories = attribute.getByClass("catlist", template);
          ArrayList categoryBytes = new ArrayList();
          // Each Category is reserialized so the extras carry plain byte arrays that the receiver
          // can decode again.
          for (int i = 0; i < categories.size(); ++i)
            categoryBytes.add(((Category)categories.get(i)).toByteArray());
          extras.putSerializable("categoryListBytes", categoryBytes);
          // Success is marked only after the extras are filled.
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
        // Non-1000 transport results pass through unchanged as the returned message.
        result = response;
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
      // A ClassCastException or a null "ret" lands here and is reported as code 1005.
      result.setMsgResult(1005);
    }
    // The request id is taken from the decoded packet; when no decoding happened, it is whatever a
    // new UniPacket reports.
    result.setRequestId(packet.getRequestId());
    return result;
  }

  @Override
  public final void sendRequest(SendHandler handler, ToServiceMsg request, BaseActionListener listener)
  {
    String uin = request.uin;
    // The target uin may be null if the extras lack it; it goes to the builder as is.
    byte[] wup = QZoneWupUtils.getCategoryListWUP(uin, request.extraData.getString("targetUin"));
    sendWupRequest(handler, request.serviceCmd, uin, wup, listener);
  }
}
