/*
 * Requests one page of favorite item summaries (command 20000) for a given lastId and offset, and
 * posts the parsed list to the Handler. run() fills the list request with lastId, pageSize and
 * offset, sets the other numbered fields to 0, and sends with gzip allowed on the response.
 * handleResponse posts message 1 whose arg1 is 0, -1 or -2 and whose arg2 is 0 only when the
 * server reports a further page. Its obj is the parsed list on success and an empty ArrayList
 * otherwise.
 */
package com.tencent.mobileqq.favorites.protocal;

import android.os.Handler;
import android.os.Message;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.transfile.NetResp;
import com.tencent.protofile.favorites.VelneliaCommonMessage$GetCollectionListMsgReq;
import com.tencent.protofile.favorites.VelneliaCommonMessage$MsgBody;
import com.tencent.protofile.favorites.VelneliaCommonMessage$MsgHead;
import com.tencent.protofile.favorites.VelneliaCommonMessage$ReqMsgBody;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;

/**
 * 获取收藏夹条目摘要列表<br>
 */
public class RequestItemsTask extends ProtoBase implements Runnable
{
  private long lastId = 0;
  /**
   * Page size; stays 20 when the second constructor gets a count of 0 or less.
   */
  private int pageSize = 20;// 默认是20条
  private int offset = 0;

  public RequestItemsTask(QQAppInterface app_, Handler handler_, long lastId_)
  {
    super(app_, handler_, null);
    lastId = lastId_;
  }

  public RequestItemsTask(QQAppInterface app_, Handler handler_, long lastId_,int startIndex_,int requestCount_)
  {
    super(app_, handler_, null);
    lastId = lastId_;
    // startIndex_ is sent unchanged as field 8, while requestCount_ replaces pageSize only when it
    // is positive, so 0 or -5 keeps 20.
    offset = startIndex_;
    if(requestCount_>0)
    {
      pageSize = requestCount_;
    }
  }

  @Override
  public void run()
  {

    VelneliaCommonMessage$MsgHead head = VelneliaMessageHelper.buildHead(1, 20000, app);
    QLog.i("Favorites", 2, "RequestItemsTask start");

    VelneliaCommonMessage$GetCollectionListMsgReq getItemsReq = new VelneliaCommonMessage$GetCollectionListMsgReq();
    getItemsReq.setField(1, Integer.valueOf(0));
    getItemsReq.setField(2, Integer.valueOf(0));
    getItemsReq.setField(3, Integer.valueOf(0));
    getItemsReq.setField(4, Long.valueOf(lastId));
    getItemsReq.setField(5, Integer.valueOf(0));
    getItemsReq.setField(7, Integer.valueOf(pageSize));
    getItemsReq.setField(6, Long.valueOf(0L));
    getItemsReq.setField(8, Integer.valueOf(offset));

    VelneliaCommonMessage$MsgBody msgBody = new VelneliaCommonMessage$MsgBody();
    VelneliaCommonMessage$ReqMsgBody reqMsgBody = new VelneliaCommonMessage$ReqMsgBody();
    reqMsgBody.setField(20000, getItemsReq);
    msgBody.setField(1, reqMsgBody);

    byte[] data = VelneliaMessageHelper.packMsg(head, msgBody);
    sendRequest(this, data, true, false);
  }

  @Override
  public void handleResponse(NetResp resp)
  {
    super.handleResponse(resp);

    Message msg = Message.obtain();
    msg.what = 1;
    // arg2 stays -3 unless a successful reply reports hasNextPage(), which changes it to 0.
    msg.arg2=-3;
    if (resp.result == 0)
    {
      VelneliaMsg velneliaMsg = VelneliaMessageHelper.unpackMsg(responseBuffer.toByteArray());
      // A 0 retCode sets resultCode to 0 even if ProtoBase set -1 from the User-ReturnCode header.
      if (velneliaMsg.retCode == 0)
      {
        msg.obj = VelneliaMessageHelper.parseVelneliaMsgToFavoriteList(velneliaMsg);
        resultCode = 0;
        if (velneliaMsg.hasNextPage())
        {
          msg.arg2 = 0;// 有下一页
        }
      }
      else
      {
        QLog.i("Favorites", 1, "RequestItemsTask end:ErrCode=" + velneliaMsg.retCode);
        resultCode = -1;
      }

    }
    else
    {
      QLog.i("Favorites", 1, "RequestItemsTask end:resCode=" + resp.errCode + ", errDescription:" + resp.errDesc);
      resultCode = -2;
    }

    QLog.i("Favorites", 2, "RequestItemsTask end:resCode=" + resultCode + ", errDescription:" + resp.errDesc);

    msg.arg1 = resultCode;

    // Failures still get a non-null empty list, so receivers can read obj without a null check.
    if (resultCode != 0)
    {
      msg.obj = new ArrayList<>();
    }

    if (handler != null)
    {
      handler.sendMessage(msg);
    }
  }
}
