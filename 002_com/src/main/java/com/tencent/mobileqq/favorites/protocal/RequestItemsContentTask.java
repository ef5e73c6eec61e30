/*
 * Fetches the stored content for a list of favorite item ids and delivers it to a Handler. run()
 * adds each id to a content request, maps every id to null in resultMap, and sends the packed
 * bytes with this task as the callback. handleResponse pairs the returned CollectionContent list
 * with itemIds by index. It then posts a Message with what 2, resultMap as obj, the result code as
 * arg1, and a Bundle carrying detailCode and detailStr. Ids the server returns no content for stay
 * mapped to null, so the receiver always finds every requested id as a key.
 */
package com.tencent.mobileqq.favorites.protocal;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.transfile.NetResp;
import com.tencent.protofile.favorites.VelneliaCommonMessage$CollectionContent;
import com.tencent.protofile.favorites.VelneliaCommonMessage$GetCollectionContentMsgReq;
import com.tencent.protofile.favorites.VelneliaCommonMessage$MsgBody;
import com.tencent.protofile.favorites.VelneliaCommonMessage$MsgHead;
import com.tencent.protofile.favorites.VelneliaCommonMessage$ReqMsgBody;
import com.tencent.qphone.base.util.QLog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class RequestItemsContentTask
  extends ProtoBase
  implements Runnable
{
  /**
   * Ids to fetch; the order matters because the i-th returned content is stored under the i-th id.
   */
  List itemIds;
  /**
   * Maps each id to its CollectionContent, or to null until the response fills it.
   */
  Map resultMap = new HashMap();
  
  public RequestItemsContentTask(QQAppInterface paramQQAppInterface, Handler paramHandler, List paramList)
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
      // decodedResponse comes from the base class, filled by super.handleResponse above.
      VelneliaMsg localVelneliaMsg = VelneliaMessageHelper.unpackMsg(this.decodedResponse.toByteArray());
      if (localVelneliaMsg.errCode == 0)
      {
        if (localVelneliaMsg.getMsgBody().rspMsgBody.hasGetCollectionContent)
        {
          List localList = localVelneliaMsg.getMsgBody().rspMsgBody.getCollectionContentMsgRsp.contents;
          // Walks both lists up to the shorter one: 4 ids and 3 contents leave the fourth id
          // mapped to null.
          int i = 0;
          for (;;)
          {
            if ((i >= this.itemIds.size()) || (i >= localList.size())) {
              break;
            }
            Object localObject = (VelneliaCommonMessage$CollectionContent)localList.get(i);
            this.resultMap.put(this.itemIds.get(i), localObject);
            i += 1;
          }
          // Success is set only when the reply carries the content body; without it resultCode is
          // not assigned here.
          this.resultCode = 0;
        }
      }
      else
      {
        QLog.i("Favorites", 1, "RequestItemsContentTask end:ErrCode=" + localVelneliaMsg.errCode);
        // -1 means the server returned an errCode; -2 below means the network response itself
        // failed.
        this.resultCode = -1;
        this.detailCode = localVelneliaMsg.errCode;
      }
    }
    else
    {
      QLog.i("Favorites", 1, "RequestItemsContentTask end:resCode=" + paramNetResp.errorCode + ", errDescription:" + paramNetResp.errorDescription);
      this.resultCode = -2;
      this.detailCode = paramNetResp.errorCode;
      this.detailStr = paramNetResp.errorDescription;
    }
    QLog.i("Favorites", 2, "RequestItemsContentTask end:resCode=" + this.resultCode + ", errDescription:" + paramNetResp.errorDescription);
    Message localMessage = Message.obtain();
    localMessage.what = 2;
    localMessage.obj = this.resultMap;
    localMessage.arg1 = this.resultCode;
    Bundle localBundle = new Bundle();
    localBundle.putLong("detailCode", this.detailCode);
    localBundle.putString("detailStr", this.detailStr);
    localMessage.setData(localBundle);
    // Without a handler the map is built but never delivered.
    if (this.handler != null) {
      this.handler.sendMessage(localMessage);
    }
  }
  
  @Override
  public void run()
  {
    // 20001 tags both the head and, below, the body field that carries the request.
    VelneliaCommonMessage$MsgHead localMsgHead = VelneliaMessageHelper.buildHead(1, 20001, this.appInterface);
    QLog.i("Favorites", 2, "RequestItemsContentTask start");
    VelneliaCommonMessage$GetCollectionContentMsgReq localGetCollectionContentMsgReq = new VelneliaCommonMessage$GetCollectionContentMsgReq();
    Object localObject1 = this.itemIds.iterator();
    while (((Iterator)localObject1).hasNext()) {
      // handleResponse pairs results with ids by the same index used here.
      localGetCollectionContentMsgReq.addField(1, (String)((Iterator)localObject1).next());
    }
    localObject1 = new VelneliaCommonMessage$MsgBody();
    Object localObject2 = new VelneliaCommonMessage$ReqMsgBody();
    ((VelneliaCommonMessage$ReqMsgBody)localObject2).setField(20001, localGetCollectionContentMsgReq);
    ((VelneliaCommonMessage$MsgBody)localObject1).setField(1, (VelneliaCommonMessage$ReqMsgBody)localObject2);
    localObject1 = VelneliaMessageHelper.packMsg(localMsgHead, (VelneliaCommonMessage$MsgBody)localObject1);
    int i = 0;
    // Every id is put with a null value before sending (HashMap allows null values), so the key
    // set is complete even if the call fails.
    while (i < this.itemIds.size())
    {
      localObject2 = this.resultMap;
      String str = (String)this.itemIds.get(i);
      Object localObject3 = null;
      ((Map)localObject2).put(str, localObject3);
      i += 1;
    }
    sendRequest(this, (byte[])localObject1, true, false);
  }
}
