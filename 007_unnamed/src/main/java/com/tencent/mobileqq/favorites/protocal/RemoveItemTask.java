/*
 * Deletes a list of favorite items on the server in one request (command 20002) and reports a
 * result for each item. run() packs every id into the delete request and pre-fills resultMap with
 * -3 for each id. It then sends the request with gzip allowed only on the response. handleResponse
 * pairs server results with ids by position and posts message 5 with the map as obj and resultCode
 * as arg1.
 */
package com.tencent.mobileqq.favorites.protocal;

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

/**
 * 删除收藏夹条目<br>
 */
public class RemoveItemTask extends ProtoBase implements Runnable
{
  // 收藏夹id列表
  private List itemIds;
  // key:收藏夹id value:删除结果
  private Map resultMap = new HashMap();

  public RemoveItemTask(QQAppInterface app_, Handler handler_, List itemIds_)
  {
    super(app_, handler_, null);
    itemIds = itemIds_;
  }

  @Override
  public void run()
  {
    VelneliaCommonMessage$MsgHead head = VelneliaMessageHelper.buildHead(1, 20002, app);
    QLog.i("Favorites", 2, "RemoveItemTask start");

    VelneliaCommonMessage$DelCollectionMsgReq delItemReq = new VelneliaCommonMessage$DelCollectionMsgReq();
    for (Iterator iterator = itemIds.iterator(); iterator.hasNext();)
    {
      // Ids must be Strings; any other type fails this cast before anything is sent.
      String itemId = (String) iterator.next();
      delItemReq.addField(1, itemId);
    }

    VelneliaCommonMessage$MsgBody msgBody = new VelneliaCommonMessage$MsgBody();
    VelneliaCommonMessage$ReqMsgBody reqMsgBody = new VelneliaCommonMessage$ReqMsgBody();
    reqMsgBody.setField(20002, delItemReq);
    msgBody.setField(1, reqMsgBody);

    byte[] data = VelneliaMessageHelper.packMsg(head, msgBody);

    // Pre-filling means ids the server does not answer keep -3, and duplicate ids share one key.
    for (int i = 0; i < itemIds.size(); i++)
    {
      resultMap.put(itemIds.get(i), -3);
    }

    sendRequest(this, data, true, false);
  }

  @Override
  public void handleResponse(NetResp resp)
  {
    super.handleResponse(resp);

    if (resp.result == 0)
    {
      VelneliaMsg velneliaMsg = VelneliaMessageHelper.unpackMsg(responseBuffer.toByteArray());
      if (velneliaMsg.retCode == 0)
      {
        // If retCode is 0 but no delete part is present, the map stays all -3 and resultCode keeps
        // ProtoBase's value.
        if (velneliaMsg.getMsgBody().rspBody.hasDelCollectionRsp)
        {
          List removeResultList = velneliaMsg.getMsgBody().rspBody.delCollectionRsp.results;
          // Results are matched by index and the loop stops at the shorter list: with 3 ids and 2
          // results, the third id stays -3.
          for (int i = 0; i < itemIds.size() && i < removeResultList.size(); i++)
          {
            resultMap.put(itemIds.get(i), removeResultList.get(i));
          }
          resultCode = 0;
        }
      }
      else
      {
        QLog.i("Favorites", 1, "RemoveItemTask end:ErrCode=" + velneliaMsg.retCode);
        resultCode = -1;
      }

    }
    else
    {
      QLog.i("Favorites", 1, "RemoveItemTask end:resCode=" + resp.errCode + ", errDescription:" + resp.errDesc);
      resultCode = -2;
    }

    QLog.i("Favorites", 2, "RemoveItemTask end:resCode=" + resultCode + ", errDescription:" + resp.errDesc);

    Message msg = Message.obtain();
    msg.what = 5;
    msg.obj = resultMap;
    msg.arg1 = resultCode;

    // 处理完再发消息给Handler层
    if (handler != null)
    {
      handler.sendMessage(msg);
    }
  }
}
