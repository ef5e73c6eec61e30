/*
 * Deletes a list of favorite items on the server and reports a result for each item to a Handler.
 * run() adds every id in itemIds to a delete request, fills resultMap with -3 for each id, and
 * passes the packed bytes to sendRequest with this task as the callback. handleResponse then
 * overwrites those entries with the server's results, pairing ids and results by position. It
 * posts one Message with what 5, resultMap as obj, the result code as arg1, and a Bundle holding
 * detailCode and detailStr. resultMap is shared by both methods, so run() must come first.
 */
package com.tencent.mobileqq.favorites.protocal;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.transfile.NetResp;
import com.tencent.protofile.favorites.VelneliaCommonMessage$DelCollectionMsgReq;
import com.tencent.protofile.favorites.VelneliaCommonMessage$MsgBody;
import com.tencent.protofile.favorites.VelneliaCommonMessage$MsgHead;
import com.tencent.protofile.favorites.VelneliaCommonMessage$ReqMsgBody;
import com.tencent.qphone.base.util.QLog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class RemoveItemTask extends ProtoBase implements Runnable
{
  /**
   * Ids to delete, in order; handleResponse matches the i-th server result to the i-th id.
   */
  private List itemIds;
  /**
   * Maps each id to its result; run() seeds every id with -3, so an id the server returns nothing
   * for keeps -3.
   */
  private Map resultMap = new HashMap();
  
  public RemoveItemTask(QQAppInterface paramQQAppInterface, Handler paramHandler, List paramList)
  {
    super(paramQQAppInterface, paramHandler, null);
    this.itemIds = paramList;
  }
  
  @Override
  public void handleResponse(NetResp paramNetResp)
  {
    super.handleResponse(paramNetResp);
    if (paramNetResp.result == 0)
    {
      // decodedResponse is read from the base class after super.handleResponse has run.
      VelneliaMsg localVelneliaMsg = VelneliaMessageHelper.unpackMsg(this.decodedResponse.toByteArray());
      if (localVelneliaMsg.errCode == 0)
      {
        if (localVelneliaMsg.getMsgBody().rspMsgBody.hasDelCollection)
        {
          List localList = localVelneliaMsg.getMsgBody().rspMsgBody.delCollectionMsgRsp.results;
          // Stops at the shorter list: with 3 ids and 2 results, the third id keeps the -3 from
          // run().
          int i = 0;
          for (;;)
          {
            if ((i >= this.itemIds.size()) || (i >= localList.size())) {
              break;
            }
            this.resultMap.put(this.itemIds.get(i), localList.get(i));
            i += 1;
          }
          // Success is set only when the reply carries the delete body; otherwise resultCode is
          // not assigned in this branch.
          this.resultCode = 0;
        }
      }
      else
      {
        QLog.i("Favorites", 1, "RemoveItemTask end:ErrCode=" + localVelneliaMsg.errCode);
        // -1 marks a server-side errCode, while -2 below marks a failed network response.
        this.resultCode = -1;
        this.detailCode = localVelneliaMsg.errCode;
      }
    }
    else
    {
      QLog.i("Favorites", 1, "RemoveItemTask end:resCode=" + paramNetResp.errorCode + ", errDescription:" + paramNetResp.errorDescription);
      this.resultCode = -2;
      this.detailCode = paramNetResp.errorCode;
      this.detailStr = paramNetResp.errorDescription;
    }
    QLog.i("Favorites", 2, "RemoveItemTask end:resCode=" + this.resultCode + ", errDescription:" + paramNetResp.errorDescription);
    Message localMessage = Message.obtain();
    localMessage.what = 5;
    localMessage.obj = this.resultMap;
    localMessage.arg1 = this.resultCode;
    Bundle localBundle = new Bundle();
    localBundle.putLong("detailCode", this.detailCode);
    localBundle.putString("detailStr", this.detailStr);
    localMessage.setData(localBundle);
    // With no handler the result is not delivered anywhere.
    if (this.handler != null) {
      this.handler.sendMessage(localMessage);
    }
  }
  
  @Override
  public void run()
  {
    // 20002 serves both as the head's command and, below, as the body field that holds the delete
    // request.
    VelneliaCommonMessage$MsgHead localMsgHead = VelneliaMessageHelper.buildHead(1, 20002, this.appInterface);
    QLog.i("Favorites", 2, "RemoveItemTask start");
    Object localObject1 = new VelneliaCommonMessage$DelCollectionMsgReq();
    Object localObject2 = this.itemIds.iterator();
    while (((Iterator)localObject2).hasNext()) {
      ((VelneliaCommonMessage$DelCollectionMsgReq)localObject1).addFieldValue(1, (String)((Iterator)localObject2).next());
    }
    localObject2 = new VelneliaCommonMessage$MsgBody();
    VelneliaCommonMessage$ReqMsgBody localReqMsgBody = new VelneliaCommonMessage$ReqMsgBody();
    localReqMsgBody.setField(20002, (VelneliaCommonMessage$DelCollectionMsgReq)localObject1);
    ((VelneliaCommonMessage$MsgBody)localObject2).setField(1, localReqMsgBody);
    localObject1 = VelneliaMessageHelper.packMsg(localMsgHead, (VelneliaCommonMessage$MsgBody)localObject2);
    // Seeding comes before sendRequest, so the map already holds every id when handleResponse
    // fills it.
    int i = 0;
    while (i < this.itemIds.size())
    {
      this.resultMap.put(this.itemIds.get(i), Integer.valueOf(-3));
      i += 1;
    }
    sendRequest(this, (byte[])localObject1, true, false);
  }
}
