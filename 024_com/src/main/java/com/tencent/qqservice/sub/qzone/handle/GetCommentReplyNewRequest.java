/*
 * Loads one mood comment together with a page of its replies. sendRequest collects the target uin
 * (falling back to the caller's uin), the tid, the comment id, the comment author uin and paging
 * values, then sends the payload from getCommentReplyNewWUP. handleRecvData decodes "comment" as a
 * single Mood and "replyList" as a list of Mood objects when ret is 0, and stores both as bytes. A
 * nonzero ret becomes a business failure with the server's "errorstring".
 */
package com.tencent.qqservice.sub.qzone.handle;

import android.os.Bundle;

import cannon.Mood;

import com.qq.jce.wup.UniAttribute;
import com.qq.jce.wup.UniPacket;
import com.tencent.qphone.base.SendHandler;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qphone.base.util.BaseActionListener;
import com.tencent.qphone.base.util.QLog;
import com.tencent.sc.qzone.QZoneWupUtils;

import java.util.ArrayList;

public class GetCommentReplyNewRequest extends QZHandler
{
  /**
   * Hides the inherited logTag field, so this class logs under its own simple class name.
   */
  private final String logTag = getClass().getSimpleName();
  @Override
  public final FromServiceMsg handleRecvData(FromServiceMsg response)
  {
    QLog.d(this.logTag, "handleRecvData=" + response.serviceCmd);
    UniPacket packet = new UniPacket();
    FromServiceMsg result = new FromServiceMsg(response.uin, response.serviceCmd);
    result.resultCode = response.resultCode;
    // The encoding is set up front, before the 1000 check decides whether decoding happens at all.
    packet.setEncodeName("utf-8");
    QLog.d("response.resultCode = " + response.resultCode);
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
        QLog.d("ret ----- " + ret);
        if (ret.intValue() == 0)
        {
          // The comment and each reply share the Mood type, so a fresh Mood serves both as the
          // single-object template and as the list element template.
          Mood comment = attribute.getByClass("comment", new Mood());
          ArrayList template = new ArrayList();
          template.add(new Mood());
          ArrayList replies = attribute.getByClass("replyList", template);
          ArrayList replyBytes = new ArrayList();
          // Replies become byte arrays in server order; an empty replyList yields an empty list.
          for (int i = 0; i < replies.size(); ++i)
            replyBytes.add(((Mood)replies.get(i)).toByteArray());
          // The comment is unwrapped to bytes only here, after the reply list is built.
          extras.putByteArray("commentBytes", comment.toByteArray());
          extras.putSerializable("moodReplyListBytes", replyBytes);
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
        // A non-1000 transport code returns the incoming response itself.
        result = response;
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
      result.setMsgResult(1005);
      // Logs under logTag after the result is marked 1005, so the failure shows up at info level
      // as well as in the stack trace.
      QLog.i(logTag, "FSgetCommentReplyNew Exception");
    }
    // No setRequestId call is made here, so the result keeps the request id given by the
    // FromServiceMsg constructor.
    return result;
  }

  @Override
  public final void sendRequest(SendHandler handler, ToServiceMsg request, BaseActionListener listener)
  {
    String uin = request.uin;
    String targetUin = request.extraData.getString("targetUin");
    // With no explicit target, the request reads the caller's own space.
    if (targetUin == null)
      targetUin = uin;
    String tid = request.extraData.getString("tid");
    String commentId = request.extraData.getString("cmtid");
    String commentUin = request.extraData.getString("cmtuin");
    // Page size defaults to 10 and page number to 1.
    int pageSize = request.extraData.getInt("ps", 10);
    int pageNum = request.extraData.getInt("pn", 1);
    byte[] wup = QZoneWupUtils.getCommentReplyNewWUP(uin, targetUin, tid, commentId, commentUin, pageSize, pageNum);
    // Logs the target, tid and comment identifiers that go into the payload.
    QLog.i(logTag, "有收到心情回复请求，target_uin=" + targetUin + "tid=" + tid + ";cmdId=" + commentId + ";cmtUin=" + commentUin + ";");
    sendWupRequest(handler, request.serviceCmd, uin, wup, listener);
  }
}
