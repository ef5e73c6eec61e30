/*
 * Sends a request to add one rich-media favorite and passes the server's answer to a Handler. run
 * builds a head for command 20009 and a body with the item's common info, plus its summary and
 * content rich media when each is present, then sends it with the inherited sendRequest. onNetResp
 * first calls the superclass handler, then decodes decodedResponse. On success it copies the
 * server's uuid and collect time into the same FavoriteData. It then posts a message with what 3,
 * the result as arg1, the item as obj and the detail code and string, if a handler is set.
 */
package com.tencent.mobileqq.favorites.protocal;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.FavoriteData;
import com.tencent.mobileqq.transfile.NetResp;
import com.tencent.protofile.favorites.VelneliaCommonMessage$AddRichMediaCollectionMsgReq;
import com.tencent.protofile.favorites.VelneliaCommonMessage$AddRichMediaCollectionMsgRsp;
import com.tencent.protofile.favorites.VelneliaCommonMessage$MsgBody;
import com.tencent.protofile.favorites.VelneliaCommonMessage$MsgHead;
import com.tencent.protofile.favorites.VelneliaCommonMessage$ReqMsgBody;
import com.tencent.qphone.base.util.QLog;

public class UploadRichMediaItemTask extends ProtoBase
  implements Runnable
{
  public UploadRichMediaItemTask(QQAppInterface paramQQAppInterface, Handler paramHandler, FavoriteData paramFavoriteData)
  {
    super(paramQQAppInterface, paramHandler, paramFavoriteData);
  }

  @Override
  public void onNetResp(NetResp paramNetResp)
  {
    super.onNetResp(paramNetResp);
    // Both the transport result and its resCode must be 0 before the reply is unpacked; anything
    // else yields -2 with the transport code and description.
    if ((paramNetResp.result == 0) && (paramNetResp.resCode == 0L))
    {
      VelneliaMsg localVelneliaMsg = VelneliaMessageHelper.unpackMsg(this.decodedResponse.toByteArray());
      // A non-zero server code gives -1 with that code as detailCode, and detailStr is left
      // unchanged.
      if (localVelneliaMsg.resultCode == 0)
      {
        // A successful reply without the add-rich-media part leaves resultCode as it was.
        if (localVelneliaMsg.getBody().rspMsgBody.hasAddRichMediaCollection)
        {
          this.resultCode = 0;
          VelneliaCommonMessage$AddRichMediaCollectionMsgRsp localAddRichMediaCollectionMsgRsp = localVelneliaMsg.getBody().rspMsgBody.addRichMediaCollectionMsgRsp;
          this.favoriteData.mUuid = localAddRichMediaCollectionMsgRsp.uuid;
          this.favoriteData.mCollectTime = localAddRichMediaCollectionMsgRsp.collectTime;
          // A new item's modify time starts equal to its collect time.
          this.favoriteData.mModifyTime = this.favoriteData.mCollectTime;
        }
      }
      else
      {
        this.resultCode = -1;
        this.detailCode = localVelneliaMsg.resultCode;
        QLog.i("Favorites", 1, "UploadRichMediaItemTask end:ErrCode=" + localVelneliaMsg.resultCode);
      }
    }
    else
    {
      this.resultCode = -2;
      this.detailCode = paramNetResp.resCode;
      this.detailStr = paramNetResp.errDescription;
      QLog.i("Favorites", 1, "UploadRichMediaItemTask end:resCode=" + paramNetResp.resCode + ", errDescription:" + paramNetResp.errDescription);
    }
    QLog.i("Favorites", 2, "UploadRichMediaItemTask end:favId=" + this.favoriteData.getId() + ",resCode=" + this.resultCode + ", errDescription:" + paramNetResp.errDescription);
    Message localMessage = Message.obtain();
    localMessage.what = 3;
    localMessage.arg1 = this.resultCode;
    // The same FavoriteData object is sent, now holding the server's uuid and times.
    localMessage.obj = this.favoriteData;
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
    // Command 20009 matches the ReqMsgBody field that carries the request below.
    VelneliaCommonMessage$MsgHead localMsgHead = VelneliaMessageHelper.buildHead(1, 20009, this.appInterface);
    VelneliaCommonMessage$AddRichMediaCollectionMsgReq localAddRichMediaCollectionMsgReq = new VelneliaCommonMessage$AddRichMediaCollectionMsgReq();
    localAddRichMediaCollectionMsgReq.setField(1, VelneliaMessageHelper.buildCollectCommonInfo(this.favoriteData));
    // Summary and content fields are set only when their present flag is true.
    if (this.favoriteData.mCollectionSummary.present)
      localAddRichMediaCollectionMsgReq.setField(2, this.favoriteData.mCollectionSummary.richMedia);
    if (this.favoriteData.mCollectionContent.present)
      localAddRichMediaCollectionMsgReq.setField(3, this.favoriteData.mCollectionContent.richMedia);
    VelneliaCommonMessage$MsgBody localMsgBody = new VelneliaCommonMessage$MsgBody();
    VelneliaCommonMessage$ReqMsgBody localReqMsgBody = new VelneliaCommonMessage$ReqMsgBody();
    localReqMsgBody.setField(20009, localAddRichMediaCollectionMsgReq);
    localMsgBody.setField(1, localReqMsgBody);
    // Called on the item before the message is packed and sent.
    this.favoriteData.recalcCachedSize();
    sendRequest(this, VelneliaMessageHelper.packMsg(localMsgHead, localMsgBody), true, true);
  }
}
