/*
 * Requests one page of the favorites list, starting at a cursor, and hands the parsed list to a
 * Handler. run() builds a list request from cursor, pageSize and category, sets the remaining
 * numbered fields to zero, and sends it with this task as the callback. On success, handleResponse
 * turns the reply into a list with VelneliaMessageHelper.parseVelneliaMsgToFavoriteList. It posts
 * a Message with what 1, the result code in arg1, and in arg2 whether the listing is finished. On
 * either failure obj is replaced by an empty ArrayList, so a failed request still delivers a list.
 */
package com.tencent.mobileqq.favorites.protocal;

import android.os.Bundle;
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

public class RequestItemsTask
  extends ProtoBase
  implements Runnable
{
  /**
   * Sent as field 8; stays 0 unless the five-argument constructor sets it.
   */
  private int category = 0;
  /**
   * Sent as field 4 to choose where the requested page begins.
   */
  private long cursor = 0L;
  /**
   * Items per page, sent as field 7; 20 unless a positive size is given.
   */
  private int pageSize = 20;
  
  public RequestItemsTask(QQAppInterface paramQQAppInterface, Handler paramHandler, long paramLong)
  {
    super(paramQQAppInterface, paramHandler, null);
    this.cursor = paramLong;
  }
  
  public RequestItemsTask(QQAppInterface paramQQAppInterface, Handler paramHandler, long paramLong, int paramInt1, int paramInt2)
  {
    super(paramQQAppInterface, paramHandler, null);
    this.cursor = paramLong;
    this.category = paramInt1;
    // A page size of zero or less falls back to 20: passing 0 or -5 both yield 20.
    if (paramInt2 <= 0) {
      paramInt2 = 20;
    }
    this.pageSize = paramInt2;
  }
  
  @Override
  public void handleResponse(NetResp paramNetResp)
  {
    super.handleResponse(paramNetResp);
    Message localMessage = Message.obtain();
    localMessage.what = 1;
    // arg2 starts at -3 and becomes 0 only when a successful reply reports isFinished, so errors
    // and unfinished pages both read as -3.
    localMessage.arg2 = -3;
    VelneliaMsg localVelneliaMsg;
    if (paramNetResp.result == 0)
    {
      localVelneliaMsg = VelneliaMessageHelper.unpackMsg(this.decodedResponse.toByteArray());
      if (localVelneliaMsg.errCode == 0)
      {
        localMessage.obj = VelneliaMessageHelper.parseVelneliaMsgToFavoriteList(localVelneliaMsg);
        // On this path resultCode is always 0, whatever the parsed list holds.
        this.resultCode = 0;
        if (localVelneliaMsg.isFinished()) {
          localMessage.arg2 = 0;
        }
      }
      else
      {
        QLog.i("Favorites", 1, "RequestItemsTask end:ErrCode=" + localVelneliaMsg.errCode);
        this.resultCode = -1;
        this.detailCode = localVelneliaMsg.errCode;
      }
    }
    else
    {
      QLog.i("Favorites", 1, "RequestItemsTask end:resCode=" + paramNetResp.errorCode + ", errDescription:" + paramNetResp.errorDescription);
      this.resultCode = -2;
      this.detailCode = paramNetResp.errorCode;
      this.detailStr = paramNetResp.errorDescription;
    }
    QLog.i("Favorites", 2, "RequestItemsTask end:resCode=" + this.resultCode + ", errDescription:" + paramNetResp.errorDescription);
    localMessage.arg1 = this.resultCode;
    // Covers both -1 and -2, dropping nothing useful since obj was unset on those paths.
    if (this.resultCode != 0) {
      localMessage.obj = new ArrayList();
    }
    Bundle localBundle = new Bundle();
    localBundle.putLong("detailCode", this.detailCode);
    localBundle.putString("detailStr", this.detailStr);
    localMessage.setData(localBundle);
    if (this.handler != null) {
      this.handler.sendMessage(localMessage);
    }
  }
  
  @Override
  public void run()
  {
    // 20000 appears both as the head's command and as the body field below.
    VelneliaCommonMessage$MsgHead localMsgHead = VelneliaMessageHelper.buildHead(1, 20000, this.appInterface);
    QLog.i("Favorites", 2, "RequestItemsTask start");
    VelneliaCommonMessage$GetCollectionListMsgReq localGetCollectionListMsgReq = new VelneliaCommonMessage$GetCollectionListMsgReq();
    // Fields 1, 2, 3 and 5 are fixed int zeros and field 6 a long zero; only fields 4, 7 and 8
    // vary per task.
    localGetCollectionListMsgReq.setField(1, Integer.valueOf(0));
    localGetCollectionListMsgReq.setField(2, Integer.valueOf(0));
    localGetCollectionListMsgReq.setField(3, Integer.valueOf(0));
    localGetCollectionListMsgReq.setField(4, Long.valueOf(this.cursor));
    localGetCollectionListMsgReq.setField(5, Integer.valueOf(0));
    localGetCollectionListMsgReq.setField(7, Integer.valueOf(this.pageSize));
    localGetCollectionListMsgReq.setField(6, Long.valueOf(0L));
    localGetCollectionListMsgReq.setField(8, Integer.valueOf(this.category));
    VelneliaCommonMessage$MsgBody localMsgBody = new VelneliaCommonMessage$MsgBody();
    VelneliaCommonMessage$ReqMsgBody localReqMsgBody = new VelneliaCommonMessage$ReqMsgBody();
    localReqMsgBody.setField(20000, localGetCollectionListMsgReq);
    localMsgBody.setField(1, localReqMsgBody);
    sendRequest(this, VelneliaMessageHelper.packMsg(localMsgHead, localMsgBody), true, false);
  }
}
