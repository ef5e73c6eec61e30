/*
 * Uploads one link favorite from a FavoriteData and records the server's reply in that same
 * object. run() builds a request from VelneliaMessageHelper.buildCollectCommonInfo and the link
 * summary, refreshes the cached size, and sends the request with this task as the callback. On
 * success, handleResponse copies the collect time and cid into favoriteData. It posts a Message
 * with what 3, the result code as arg1, and the same FavoriteData as obj. Failures report -1 or
 * -2, with detailCode and detailStr in the Bundle.
 */
package com.tencent.mobileqq.favorites.protocal;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.FavoriteData;
import com.tencent.mobileqq.transfile.NetResp;
import com.tencent.protofile.favorites.VelneliaCommonMessage$AddLinkCollectionMsgReq;
import com.tencent.protofile.favorites.VelneliaCommonMessage$AddLinkCollectionMsgRsp;
import com.tencent.protofile.favorites.VelneliaCommonMessage$MsgBody;
import com.tencent.protofile.favorites.VelneliaCommonMessage$MsgHead;
import com.tencent.protofile.favorites.VelneliaCommonMessage$ReqMsgBody;
import com.tencent.qphone.base.util.QLog;

public class UploadLinkItemTask
  extends ProtoBase
  implements Runnable
{
  public UploadLinkItemTask(QQAppInterface paramQQAppInterface, Handler paramHandler, FavoriteData paramFavoriteData)
  {
    super(paramQQAppInterface, paramHandler, paramFavoriteData);
  }
  
  @Override
  public void handleResponse(NetResp paramNetResp)
  {
    super.handleResponse(paramNetResp);
    // Needs both result and errorCode to be zero; any nonzero errorCode is reported as -2 with
    // that code.
    if ((paramNetResp.result == 0) && (paramNetResp.errorCode == 0L))
    {
      VelneliaMsg localVelneliaMsg = VelneliaMessageHelper.unpackMsg(this.decodedResponse.toByteArray());
      if (localVelneliaMsg.errCode == 0)
      {
        // Without the link body in the reply, resultCode is not assigned here and favoriteData
        // keeps its old values.
        if (localVelneliaMsg.getMsgBody().rspMsgBody.hasAddLinkCollection)
        {
          VelneliaCommonMessage$AddLinkCollectionMsgRsp localAddLinkCollectionMsgRsp = localVelneliaMsg.getMsgBody().rspMsgBody.addLinkCollectionMsgRsp;
          // mModifyTime is set equal to the new collect time, and the server cid then becomes
          // mUuid.
          this.favoriteData.mCollectTime = localAddLinkCollectionMsgRsp.collectTime;
          this.favoriteData.mModifyTime = this.favoriteData.mCollectTime;
          this.favoriteData.mUuid = localAddLinkCollectionMsgRsp.cid;
          this.resultCode = 0;
        }
      }
      else
      {
        QLog.i("Favorites", 1, "UploadLinkItemTask end:ErrCode=" + localVelneliaMsg.errCode);
        // -1 marks a server errCode; no description is set on this path.
        this.resultCode = -1;
        this.detailCode = localVelneliaMsg.errCode;
      }
    }
    else
    {
      QLog.i("Favorites", 1, "UploadLinkItemTask end:resCode=" + paramNetResp.errorCode + ", errDescription:" + paramNetResp.errorDescription);
      this.resultCode = -2;
      this.detailCode = paramNetResp.errorCode;
      this.detailStr = paramNetResp.errorDescription;
    }
    QLog.i("Favorites", 2, "UploadLinkItemTask end:favId=" + this.favoriteData.getId() + ",resCode=" + this.resultCode + ", errDescription:" + paramNetResp.errorDescription);
    Message localMessage = Message.obtain();
    localMessage.what = 3;
    localMessage.arg1 = this.resultCode;
    // The message carries the same FavoriteData passed to the constructor, now updated.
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
    VelneliaCommonMessage$MsgHead localMsgHead = VelneliaMessageHelper.buildHead(1, 20004, this.appInterface);
    QLog.i("Favorites", 2, "UploadLinkItemTask start:favId=" + this.favoriteData.getId());
    VelneliaCommonMessage$AddLinkCollectionMsgReq localAddLinkCollectionMsgReq = new VelneliaCommonMessage$AddLinkCollectionMsgReq();
    localAddLinkCollectionMsgReq.setField(1, VelneliaMessageHelper.buildCollectCommonInfo(this.favoriteData));
    // linkSummary is set without checking a has-flag.
    localAddLinkCollectionMsgReq.setField(2, this.favoriteData.mCollectionSummary.linkSummary);
    VelneliaCommonMessage$MsgBody localMsgBody = new VelneliaCommonMessage$MsgBody();
    VelneliaCommonMessage$ReqMsgBody localReqMsgBody = new VelneliaCommonMessage$ReqMsgBody();
    localReqMsgBody.setField(20004, localAddLinkCollectionMsgReq);
    localMsgBody.setField(1, localReqMsgBody);
    // Recalculated after the request is built and before it is sent.
    this.favoriteData.recalcCachedSize();
    sendRequest(this, VelneliaMessageHelper.packMsg(localMsgHead, localMsgBody), true, true);
  }
}
