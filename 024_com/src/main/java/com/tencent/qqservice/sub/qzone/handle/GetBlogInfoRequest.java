/*
 * Handles one blog-fetch round trip. sendRequest reads the target uin and blog id from the request
 * extras, builds a WUP payload with QZoneWupUtils and passes it to the inherited sendWupRequest.
 * handleRecvData later decodes the reply for transport code 1000: a UniPacket whose "cannon" entry
 * is a UniAttribute carrying a "ret" code. A zero ret stores the blog's serialized bytes in the
 * result extras, and any other ret becomes a business failure carrying the server's "errorstring".
 */
package com.tencent.qqservice.sub.qzone.handle;

import android.os.Bundle;

import cannon.BlogInfo;

import com.qq.jce.wup.UniAttribute;
import com.qq.jce.wup.UniPacket;
import com.tencent.qphone.base.SendHandler;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qphone.base.util.BaseActionListener;
import com.tencent.qphone.base.util.QLog;
import com.tencent.sc.qzone.QZoneWupUtils;

public class GetBlogInfoRequest extends QZHandler
{
  /**
   * Log tag built from the runtime simple class name.
   */
  private final String tag = getClass().getSimpleName();

  @Override
  public final FromServiceMsg handleRecvData(FromServiceMsg response) {
    QLog.d(this.tag, "handleRecvData=" + response.serviceCmd);
    UniPacket packet = new UniPacket();
    // The fresh message copies only uin, command and result code from the response, so earlier
    // extras of the response do not leak into it.
    FromServiceMsg result = new FromServiceMsg(response.uin, response.serviceCmd);
    result.resultCode = response.resultCode;
    QLog.d(this.tag, "------------jdoe-------------BlogInfo recv is here");
    try {
      if (response.resultCode == 1000) {
        packet.setEncodeName("utf-8");
        // The raw wire buffer passes through QZoneWupUtils.getWupBuff before the packet decodes
        // it.
        packet.decode(QZoneWupUtils.getWupBuff(response.getWupBuffer()));
        UniAttribute attribute = new UniAttribute();
        attribute.setEncodeName("utf-8");
        attribute.decode((byte[])packet.get("cannon"));
        Integer ret = (Integer)attribute.get("ret");
        Bundle extras = result.extraData;
        if (ret.intValue() == 0) {
          // getByClass decodes the "blog" field using a fresh BlogInfo as its type template, and
          // the object is reserialized so the Bundle holds only a byte array.
          extras.putByteArray("blogBytes", attribute.getByClass("blog", new BlogInfo()).toByteArray());
        } else {
          String errorString = (String)attribute.get("errorstring");
          result.setBusinessFail(ret.intValue(), errorString);
        }
      } else {
        result = response;
      }
    } catch (Exception e) {
      e.printStackTrace();
      // Any decode or cast failure, such as a missing "ret" unboxed to null, is reported as result
      // code 1005.
      result.setMsgResult(1005);
    }
    result.setRequestId(packet.getRequestId());
    return result;
  }

  @Override
  public final void sendRequest(SendHandler handler, ToServiceMsg request, BaseActionListener listener) {
    String uin = request.uin;
    Bundle extras = request.extraData;
    String targetUin = extras.getString("targetUin");
    // -1 is the absent-id sentinel; the warning is only logged, and the request is still sent with
    // -1.
    int blogId = extras.getInt("blogid", -1);
    if (blogId == -1)
      QLog.w("The blog id is null.");
    byte[] wup = QZoneWupUtils.getBlogInfoWup(uin, targetUin, blogId);
    QLog.d(this.tag, "------------jdoe-------------BlogInfo send is here");
    sendWupRequest(handler, request.serviceCmd, uin, wup, listener);
  }
}
