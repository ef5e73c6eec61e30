/*
 * Uploads one audio favorite held in a FavoriteData and writes the server's answer back into that
 * same object. run() builds a request from the common info made by
 * VelneliaMessageHelper.buildCollectCommonInfo, plus the audio summary and content when present.
 * It refreshes the cached size and sends the request with this task as the callback. On success,
 * handleResponse copies the server's cid and collect time into favoriteData. It posts a Message
 * with what 3 whose obj is that same FavoriteData, so the receiver sees the updated fields.
 * Failures set resultCode to -1 or -2 and fill detailCode and detailStr in the Bundle.
 */
package com.tencent.mobileqq.favorites.protocal;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.FavoriteData;
import com.tencent.mobileqq.transfile.NetResp;
import com.tencent.protofile.favorites.VelneliaCommonMessage$AddAudioCollectionMsgReq;
import com.tencent.protofile.favorites.VelneliaCommonMessage$AddAudioCollectionMsgRsp;
import com.tencent.protofile.favorites.VelneliaCommonMessage$MsgBody;
import com.tencent.protofile.favorites.VelneliaCommonMessage$MsgHead;
import com.tencent.protofile.favorites.VelneliaCommonMessage$ReqMsgBody;
import com.tencent.qphone.base.util.QLog;

public class UploadAudioItemTask
  extends ProtoBase
  implements Runnable
{
  public UploadAudioItemTask(QQAppInterface paramQQAppInterface, Handler paramHandler, FavoriteData paramFavoriteData)
  {
    super(paramQQAppInterface, paramHandler, paramFavoriteData);
  }
  
  @Override
  public void handleResponse(NetResp paramNetResp)
  {
    super.handleResponse(paramNetResp);
    // Both result and errorCode must be zero; result 0 with a nonzero errorCode takes the -2
    // branch.
    if ((paramNetResp.result == 0) && (paramNetResp.errorCode == 0L))
    {
      VelneliaMsg localVelneliaMsg = VelneliaMessageHelper.unpackMsg(this.decodedResponse.toByteArray());
      if (localVelneliaMsg.errCode == 0)
      {
        if (localVelneliaMsg.getMsgBody().rspMsgBody.hasAddAudioCollection)
        {
          VelneliaCommonMessage$AddAudioCollectionMsgRsp localAddAudioCollectionMsgRsp = localVelneliaMsg.getMsgBody().rspMsgBody.addAudioCollectionMsgRsp;
          // The server's cid replaces mUuid, and mModifyTime starts out equal to the new collect
          // time.
          this.favoriteData.mUuid = localAddAudioCollectionMsgRsp.cid;
          this.favoriteData.mCollectTime = localAddAudioCollectionMsgRsp.collectTime;
          this.favoriteData.mModifyTime = this.favoriteData.mCollectTime;
          // Success is set only when the reply carries the audio body; otherwise resultCode is not
          // assigned in this branch.
          this.resultCode = 0;
        }
      }
      else
      {
        QLog.i("Favorites", 1, "UploadAudioItemTask end:ErrCode=" + localVelneliaMsg.errCode);
        this.resultCode = -1;
        this.detailCode = localVelneliaMsg.errCode;
      }
    }
    else
    {
      QLog.i("Favorites", 1, "UploadAudioItemTask end:resCode=" + paramNetResp.errorCode + ", errDescription:" + paramNetResp.errorDescription);
      this.resultCode = -2;
      this.detailCode = paramNetResp.errorCode;
      this.detailStr = paramNetResp.errorDescription;
    }
    // Logged after the fields are copied, so favId and resCode reflect the final state.
    QLog.i("Favorites", 2, "UploadAudioItemTask end:favId=" + this.favoriteData.getId() + ",resCode=" + this.resultCode + ", errDescription:" + paramNetResp.errorDescription);
    Message localMessage = Message.obtain();
    localMessage.what = 3;
    localMessage.arg1 = this.resultCode;
    // The same object passed to the constructor is handed over, now carrying the server values.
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
    VelneliaCommonMessage$MsgHead localMsgHead = VelneliaMessageHelper.buildHead(1, 20006, this.appInterface);
    QLog.i("Favorites", 2, "UploadAudioItemTask start:uuid=" + this.favoriteData.mUuid + ",favId=" + this.favoriteData.getId());
    VelneliaCommonMessage$AddAudioCollectionMsgReq localAddAudioCollectionMsgReq = new VelneliaCommonMessage$AddAudioCollectionMsgReq();
    localAddAudioCollectionMsgReq.setField(1, VelneliaMessageHelper.buildCollectCommonInfo(this.favoriteData));
    // Fields 2 and 3 are optional and set only when their has-flags are true, so an item without
    // audio content sends only fields 1 and 2.
    if (this.favoriteData.mCollectionSummary.hasAudioSummary) {
      localAddAudioCollectionMsgReq.setField(2, this.favoriteData.mCollectionSummary.audioSummary);
    }
    if (this.favoriteData.mCollectionContent.hasAudioContent) {
      localAddAudioCollectionMsgReq.setField(3, this.favoriteData.mCollectionContent.audioContent);
    }
    VelneliaCommonMessage$MsgBody localMsgBody = new VelneliaCommonMessage$MsgBody();
    VelneliaCommonMessage$ReqMsgBody localReqMsgBody = new VelneliaCommonMessage$ReqMsgBody();
    localReqMsgBody.setField(20006, localAddAudioCollectionMsgReq);
    localMsgBody.setField(1, localReqMsgBody);
    // Called once the request is assembled and before it is sent.
    this.favoriteData.recalcCachedSize();
    // Both sendRequest flags are true for uploads, while the list, content and delete tasks pass
    // true, false.
    sendRequest(this, VelneliaMessageHelper.packMsg(localMsgHead, localMsgBody), true, true);
  }
}
