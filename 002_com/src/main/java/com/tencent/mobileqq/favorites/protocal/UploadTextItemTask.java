/*
 * Sends a request to add one text favorite and passes the result to a Handler. It has the same
 * shape as the rich-media task but uses command 20003. run always sets the summary and content
 * text, with no present check, next to the common info, packs head and body, and sends them.
 * onNetResp decodes the reply after the superclass handler. On success it copies the server's
 * collect time and uuid into the FavoriteData. It then posts a message with what 3, the result as
 * arg1, the item as obj, and the detail code and string.
 */
package com.tencent.mobileqq.favorites.protocal;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.FavoriteData;
import com.tencent.mobileqq.transfile.NetResp;
import com.tencent.protofile.favorites.VelneliaCommonMessage$AddTextCollectionMsgReq;
import com.tencent.protofile.favorites.VelneliaCommonMessage$AddTextCollectionMsgRsp;
import com.tencent.protofile.favorites.VelneliaCommonMessage$MsgBody;
import com.tencent.protofile.favorites.VelneliaCommonMessage$MsgHead;
import com.tencent.protofile.favorites.VelneliaCommonMessage$ReqMsgBody;
import com.tencent.qphone.base.util.QLog;

public class UploadTextItemTask extends ProtoBase
  implements Runnable
{
  public UploadTextItemTask(QQAppInterface paramQQAppInterface, Handler paramHandler, FavoriteData paramFavoriteData)
  {
    super(paramQQAppInterface, paramHandler, paramFavoriteData);
  }

  @Override
  public void onNetResp(NetResp paramNetResp)
  {
    super.onNetResp(paramNetResp);
    // The reply is decoded only when both the transport result and its resCode are 0; otherwise
    // resultCode is -2 and the transport code and description are kept.
    if ((paramNetResp.result == 0) && (paramNetResp.resCode == 0L))
    {
      VelneliaMsg localVelneliaMsg = VelneliaMessageHelper.unpackMsg(this.decodedResponse.toByteArray());
      // A non-zero server code gives -1 and goes into detailCode, while detailStr keeps its
      // earlier value.
      if (localVelneliaMsg.resultCode == 0)
      {
        // Without the add-text part in a successful reply, resultCode is not set in this branch.
        if (localVelneliaMsg.getBody().rspMsgBody.hasAddTextCollection)
        {
          VelneliaCommonMessage$AddTextCollectionMsgRsp localAddTextCollectionMsgRsp = localVelneliaMsg.getBody().rspMsgBody.addTextCollectionMsgRsp;
          this.favoriteData.mCollectTime = localAddTextCollectionMsgRsp.collectTime;
          // Modify time starts equal to the collect time the server gave.
          this.favoriteData.mModifyTime = this.favoriteData.mCollectTime;
          this.favoriteData.mUuid = localAddTextCollectionMsgRsp.uuid;
          this.resultCode = 0;
        }
      }
      else
      {
        this.resultCode = -1;
        this.detailCode = localVelneliaMsg.resultCode;
        QLog.i("Favorites", 1, "UploadTextItemTask end:ErrCode=" + localVelneliaMsg.resultCode);
      }
    }
    else
    {
      this.resultCode = -2;
      this.detailCode = paramNetResp.resCode;
      this.detailStr = paramNetResp.errDescription;
      QLog.i("Favorites", 1, "UploadTextItemTask end:resCode=" + paramNetResp.resCode + ", errDescription:" + paramNetResp.errDescription);
    }
    QLog.i("Favorites", 2, "UploadTextItemTask end:favId=" + this.favoriteData.getId() + ",resCode=" + this.resultCode + ", errDescription:" + paramNetResp.errDescription);
    Message localMessage = Message.obtain();
    localMessage.what = 3;
    // obj is the updated item, so the receiver can read its new uuid and times.
    localMessage.obj = this.favoriteData;
    localMessage.arg1 = this.resultCode;
    Bundle localBundle = new Bundle();
    localBundle.putLong("detailCode", this.detailCode);
    localBundle.putString("detailStr", this.detailStr);
    localMessage.setData(localBundle);
    if (this.handler != null)
      this.handler.sendMessage(localMessage);
  }

  @Override
  public void run()
  {
    // Command 20003 matches the ReqMsgBody field used below.
    VelneliaCommonMessage$MsgHead localMsgHead = VelneliaMessageHelper.buildHead(1, 20003, this.appInterface);
    QLog.i("Favorites", 2, "UploadTextItemTask start:favId=" + this.favoriteData.getId());
    VelneliaCommonMessage$AddTextCollectionMsgReq localAddTextCollectionMsgReq = new VelneliaCommonMessage$AddTextCollectionMsgReq();
    localAddTextCollectionMsgReq.setField(1, VelneliaMessageHelper.buildCollectCommonInfo(this.favoriteData));
    // Field 2 is the summary text and field 3 the content text, both set every time.
    localAddTextCollectionMsgReq.setField(2, this.favoriteData.mCollectionSummary.text);
    localAddTextCollectionMsgReq.setField(3, this.favoriteData.mCollectionContent.text);
    VelneliaCommonMessage$MsgBody localMsgBody = new VelneliaCommonMessage$MsgBody();
    VelneliaCommonMessage$ReqMsgBody localReqMsgBody = new VelneliaCommonMessage$ReqMsgBody();
    localReqMsgBody.setField(20003, localAddTextCollectionMsgReq);
    localMsgBody.setField(1, localReqMsgBody);
    // Called on the item right before the message is packed and sent.
    this.favoriteData.recalcCachedSize();
    sendRequest(this, VelneliaMessageHelper.packMsg(localMsgHead, localMsgBody), true, true);
  }
}
