/*
 * Uploads one gallery favorite from a FavoriteData and stores the server's reply in that same
 * object. run() builds a request from VelneliaMessageHelper.buildCollectCommonInfo and the gallery
 * summary, refreshes the cached size, and sends the request with this task as the callback. On
 * success, handleResponse sets resultCode to 0 and copies the returned cid and collect time into
 * favoriteData. It posts a Message with what 3, arg1 the result code, and obj the same
 * FavoriteData. Failures put detailCode and detailStr into the Bundle.
 */
package com.tencent.mobileqq.favorites.protocal;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.FavoriteData;
import com.tencent.mobileqq.transfile.NetResp;
import com.tencent.protofile.favorites.VelneliaCommonMessage$AddGalleryCollectionMsgReq;
import com.tencent.protofile.favorites.VelneliaCommonMessage$AddGalleryCollectionMsgRsp;
import com.tencent.protofile.favorites.VelneliaCommonMessage$MsgBody;
import com.tencent.protofile.favorites.VelneliaCommonMessage$MsgHead;
import com.tencent.protofile.favorites.VelneliaCommonMessage$ReqMsgBody;
import com.tencent.qphone.base.util.QLog;

public class UploadGalleryItemTask
  extends ProtoBase
  implements Runnable
{
  public UploadGalleryItemTask(QQAppInterface paramQQAppInterface, Handler paramHandler, FavoriteData paramFavoriteData)
  {
    super(paramQQAppInterface, paramHandler, paramFavoriteData);
  }
  
  @Override
  public void handleResponse(NetResp paramNetResp)
  {
    super.handleResponse(paramNetResp);
    // Only result is checked here, not errorCode, so result 0 with a nonzero errorCode still goes
    // on to unpack the reply.
    if (paramNetResp.result == 0)
    {
      VelneliaMsg localVelneliaMsg = VelneliaMessageHelper.unpackMsg(this.decodedResponse.toByteArray());
      if (localVelneliaMsg.errCode == 0)
      {
        // Without the gallery body in the reply, neither resultCode nor favoriteData is changed in
        // this branch.
        if (localVelneliaMsg.getMsgBody().rspMsgBody.hasAddGalleryCollection)
        {
          VelneliaCommonMessage$AddGalleryCollectionMsgRsp localAddGalleryCollectionMsgRsp = localVelneliaMsg.getMsgBody().rspMsgBody.addGalleryCollectionMsgRsp;
          this.resultCode = 0;
          // cid becomes the item's mUuid, and mModifyTime is set equal to the new collect time.
          this.favoriteData.mUuid = localAddGalleryCollectionMsgRsp.cid;
          this.favoriteData.mCollectTime = localAddGalleryCollectionMsgRsp.collectTime;
          this.favoriteData.mModifyTime = this.favoriteData.mCollectTime;
        }
      }
      else
      {
        QLog.i("Favorites", 1, "UploadGalleryItemTask end:ErrCode=" + localVelneliaMsg.errCode);
        // -1 records a server errCode; -2 below records a failed network response with its
        // description.
        this.resultCode = -1;
        this.detailCode = localVelneliaMsg.errCode;
      }
    }
    else
    {
      QLog.i("Favorites", 1, "UploadGalleryItemTask end:resCode=" + paramNetResp.errorCode + ", errDescription:" + paramNetResp.errorDescription);
      this.resultCode = -2;
      this.detailCode = paramNetResp.errorCode;
      this.detailStr = paramNetResp.errorDescription;
    }
    QLog.i("Favorites", 2, "UploadGalleryItemTask end:favId=" + this.favoriteData.getId() + ",resCode=" + this.resultCode + ", errDescription:" + paramNetResp.errorDescription);
    Message localMessage = Message.obtain();
    localMessage.what = 3;
    localMessage.arg1 = this.resultCode;
    // The receiver gets the updated FavoriteData itself, not a copy made here.
    localMessage.obj = this.favoriteData;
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
    VelneliaCommonMessage$MsgHead localMsgHead = VelneliaMessageHelper.buildHead(1, 20005, this.appInterface);
    QLog.i("Favorites", 2, "UploadGalleryItemTask start:uuid=" + this.favoriteData.mUuid + ",favId=" + this.favoriteData.getId());
    VelneliaCommonMessage$AddGalleryCollectionMsgReq localAddGalleryCollectionMsgReq = new VelneliaCommonMessage$AddGalleryCollectionMsgReq();
    localAddGalleryCollectionMsgReq.setField(1, VelneliaMessageHelper.buildCollectCommonInfo(this.favoriteData));
    // gallerySummary is set without checking a has-flag, unlike the optional fields in the audio
    // task.
    localAddGalleryCollectionMsgReq.setField(2, this.favoriteData.mCollectionSummary.gallerySummary);
    VelneliaCommonMessage$MsgBody localMsgBody = new VelneliaCommonMessage$MsgBody();
    VelneliaCommonMessage$ReqMsgBody localReqMsgBody = new VelneliaCommonMessage$ReqMsgBody();
    localReqMsgBody.setField(20005, localAddGalleryCollectionMsgReq);
    localMsgBody.setField(1, localReqMsgBody);
    // Done after the request is built and before sendRequest.
    this.favoriteData.recalcCachedSize();
    // Both flags are true, as in the other upload tasks.
    sendRequest(this, VelneliaMessageHelper.packMsg(localMsgHead, localMsgBody), true, true);
  }
}
