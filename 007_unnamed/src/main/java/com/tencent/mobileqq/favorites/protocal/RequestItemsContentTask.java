/*
 * Fetches the full content of several favorite items in one request (command 20001) and returns it
 * keyed by item id. run() adds every id to the request, seeds contentMap with a null entry for
 * each id and sends with gzip allowed only on the response. handleResponse, after ProtoBase
 * decodes the body, maps the returned CollectionContent records onto ids by position. It then
 * posts message 2 with the map as obj and resultCode as arg1.
 */
package com.tencent.mobileqq.favorites.protocal;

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

/**
 * 请求收藏夹条目的内容<br>
 */

public class RequestItemsContentTask extends ProtoBase implements Runnable
{
  // 需要获取内容的itemId列表
  List itemIds;
  // key:收藏夹id，value:返回的内容
  Map contentMap = new HashMap();

  /**
   * @param app_
   * @param handler_
   * @param ids_ 需要获取内容的itemId列表
   */
  public RequestItemsContentTask(QQAppInterface app_, Handler handler_, List ids_)
  {
    super(app_, handler_, null);
    itemIds = ids_;
  }
  
  @Override
  public void run()
  {
    VelneliaCommonMessage$MsgHead head = VelneliaMessageHelper.buildHead(1, 20001, app);
    QLog.i("Favorites", 2, "RequestItemsContentTask start");
    
    VelneliaCommonMessage$GetCollectionContentMsgReq getItemsContentReq = new VelneliaCommonMessage$GetCollectionContentMsgReq();
    for (Iterator iterator = itemIds.iterator(); iterator.hasNext();)
    {
      // Each id must be a String, or this cast throws.
      String itemId = (String) iterator.next();
      getItemsContentReq.addField(1, itemId);
    }

    VelneliaCommonMessage$MsgBody msgBody = new VelneliaCommonMessage$MsgBody();
    VelneliaCommonMessage$ReqMsgBody reqMsgBody = new VelneliaCommonMessage$ReqMsgBody();
    reqMsgBody.setField(20001, getItemsContentReq);
    msgBody.setField(1, reqMsgBody);

    byte[] data = VelneliaMessageHelper.packMsg(head, msgBody);

    // Null placeholders let the receiver see every requested id, with null meaning no content came
    // back; a repeated id keeps a single entry.
    for (int i = 0; i < itemIds.size(); i++)
    {
      contentMap.put(itemIds.get(i), null);
    }

    sendRequest(this, data, true, false);
  }

  @Override
  public void handleResponse(NetResp resp)
  {
    // Fills responseBuffer and may set -2 or -1 before the branches below decide the final code.
    super.handleResponse(resp);

    if (resp.result == 0)
    {
      VelneliaMsg velneliaMsg = VelneliaMessageHelper.unpackMsg(responseBuffer.toByteArray());
      if (velneliaMsg.retCode == 0)
      {
        // With retCode 0 but no content part, the entries stay null and resultCode is not set
        // here.
        if (velneliaMsg.getMsgBody().rspBody.hasCollectionContentRsp)
        {
          List resultList = velneliaMsg.getMsgBody().rspBody.collectionContentRsp.contents;
          // Contents are paired with ids by index up to the shorter list: 4 ids and 3 contents
          // leave the fourth id mapped to null.
          for (int i = 0; i < itemIds.size() && i < resultList.size(); i++)
          {
            VelneliaCommonMessage$CollectionContent itemContent = (VelneliaCommonMessage$CollectionContent) resultList.get(i);
            contentMap.put(itemIds.get(i), itemContent);
          }
          resultCode = 0;
        }
      }
      else
      {
        QLog.i("Favorites", 1, "RequestItemsContentTask end:ErrCode=" + velneliaMsg.retCode);
        resultCode = -1;
      }

    }
    else
    {
      QLog.i("Favorites", 1, "RequestItemsContentTask end:resCode=" + resp.errCode + ", errDescription:" + resp.errDesc);
      resultCode = -2;
    }

    QLog.i("Favorites", 2, "RequestItemsContentTask end:resCode=" + resultCode + ", errDescription:" + resp.errDesc);

    Message msg = Message.obtain();
    msg.what = 2;
    msg.obj = contentMap;
    msg.arg1 = resultCode;

    // 处理完再发消息给Handler层
    if (handler != null)
    {
      handler.sendMessage(msg);
    }
  }
}
