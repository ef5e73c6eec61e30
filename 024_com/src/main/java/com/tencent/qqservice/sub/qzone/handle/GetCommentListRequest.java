/*
 * Fetches one page of comments on a blog post. sendRequest takes the target uin in string form,
 * the blog id, the page size and the page number from the extras, builds the WUP with
 * getCommentListWup and sends it. For transport code 1000, handleRecvData unpacks the "cannon"
 * UniAttribute. On ret 0 it stores the post's read count and the comments, each as bytes, in the
 * result extras; a nonzero ret becomes a business failure with the server's "errorstring".
 */
package com.tencent.qqservice.sub.qzone.handle;

import android.os.Bundle;

import cannon.BlogComment;

import com.qq.jce.wup.UniAttribute;
import com.qq.jce.wup.UniPacket;
import com.tencent.qphone.base.SendHandler;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qphone.base.util.BaseActionListener;
import com.tencent.qphone.base.util.QLog;
import com.tencent.sc.qzone.QZoneWupUtils;

import java.util.ArrayList;

public class GetCommentListRequest extends QZHandler
{
  /**
   * Log tag taken from the runtime simple class name.
   */
  private final String tag = getClass().getSimpleName();

  private static void updateBlogFeed()
  {
  }

  @Override
  public final FromServiceMsg handleRecvData(FromServiceMsg response)
  {
    QLog.d(this.tag, "handleRecvData=" + response.serviceCmd);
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
          // readcount is unboxed further down, so a reply lacking it throws and is reported as
          // code 1005.
          Integer readCount = (Integer)attribute.get("readcount");
          ArrayList template = new ArrayList();
          template.add(new BlogComment());
          // A one-element list holding a BlogComment is the element-type template for decoding
          // "commentlist".
          ArrayList comments = attribute.getByClass("commentlist", template);
          ArrayList commentBytes = new ArrayList();
          // Each comment is reserialized to bytes, so "commentBytesList" holds byte arrays in
          // server order.
          for (int i = 0; i < comments.size(); ++i)
            commentBytes.add(((BlogComment)comments.get(i)).toByteArray());
          extras.putInt("readcount", readCount.intValue());
          extras.putSerializable("commentBytesList", commentBytes);
          result.setMsgSuccess();
          extras.getInt("blogid", -1);
          String targetUin = "" + extras.get("targetUin");
        }
        else
        {
          String errorString = (String)attribute.get("errorstring");
          result.setBusinessFail(ret.intValue(), errorString);
        }
      }
      else
      {
        // Any other transport code returns the original response object untouched.
        result = response;
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
      // Code 1005 marks a local decode or cast failure, as distinct from the server's business
      // failure codes.
      result.setMsgResult(1005);
    }
    result.setRequestId(packet.getRequestId());
    return result;
  }

  @Override
  public final void sendRequest(SendHandler handler, ToServiceMsg request, BaseActionListener listener)
  {
    String uin = request.uin;
    Bundle extras = request.extraData;
    // String concatenation accepts any stored type: a Long 12345 becomes "12345", and an absent
    // key becomes "null".
    String targetUin = "" + extras.get("targetUin");
    int blogId = extras.getInt("blogid", -1);
    // A missing blog id is only logged; -1 is still placed in the payload.
    if (blogId == -1)
      QLog.w("The blog id is null.");
    // Page size defaults to 20 and page number to 1, so this paging starts at 1, whereas
    // GetBlogTitleListRequest starts at 0.
    byte[] wup = QZoneWupUtils.getCommentListWup(uin, targetUin, blogId, extras.getInt("ps", 20), extras.getInt("pn", 1));
    sendWupRequest(handler, request.serviceCmd, uin, wup, listener);
  }
}
