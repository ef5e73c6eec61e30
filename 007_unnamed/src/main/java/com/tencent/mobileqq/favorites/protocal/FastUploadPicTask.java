/*
 * Sends a batch of pictures' PicInfo records to the favorites server in one fast-upload request
 * and hands back the PicInfo list the server returns. run() wraps each entry of picList into a
 * request under command 20010 and packs it with VelneliaMessageHelper. It then sends it through
 * ProtoBase with both request and response gzip on. handleResponse lets ProtoBase decode the body
 * first, then unpacks it and posts message 8 with the favorite id in the Bundle and picInfos as
 * obj.
 */
package com.tencent.mobileqq.favorites.protocal;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.transfile.NetResp;
import com.tencent.protofile.favorites.VelneliaCommonMessage$FastUploadResourceMsgReq;
import com.tencent.protofile.favorites.VelneliaCommonMessage$MsgBody;
import com.tencent.protofile.favorites.VelneliaCommonMessage$MsgHead;
import com.tencent.protofile.favorites.VelneliaCommonMessage$PicInfo;
import com.tencent.protofile.favorites.VelneliaCommonMessage$ReqMsgBody;
import com.tencent.qphone.base.util.QLog;

import java.util.Iterator;
import java.util.List;

/**
 * 快速上传图片<br>
 */

public class FastUploadPicTask extends ProtoBase implements Runnable
{
  /**
   * Every element must be a VelneliaCommonMessage$PicInfo, or the cast in run() throws
   * ClassCastException.
   */
  private List picList;
  // 返回的图片信息
  private List picInfos;
  // 收藏夹id
  private long favId;

  /**
   * @param app_
   * @param handler_
   * @param favId_ 收藏夹id
   * @param picList_ 要上传的图片列表
   */
  public FastUploadPicTask(QQAppInterface app_, Handler handler_, long favId_, List picList_)
  {
    super(app_, handler_, null);
    favId = favId_;
    picList = picList_;
  }
  
  @Override
  public void run()
  {
    VelneliaCommonMessage$MsgHead head = VelneliaMessageHelper.buildHead(1, 20010, app);
    QLog.i("Favorites", 2, "FastUploadPicTask start:favId=" + favId);

    VelneliaCommonMessage$FastUploadResourceMsgReq uploadPicReq = new VelneliaCommonMessage$FastUploadResourceMsgReq();
    for (Iterator iterator = picList.iterator(); iterator.hasNext();)
    {
      VelneliaCommonMessage$PicInfo picInfo = (VelneliaCommonMessage$PicInfo) iterator.next();
      uploadPicReq.addField(1, picInfo);
    }

    VelneliaCommonMessage$ReqMsgBody reqMsgBody = new VelneliaCommonMessage$ReqMsgBody();
    reqMsgBody.setField(20010, uploadPicReq);

    VelneliaCommonMessage$MsgBody msgBody = new VelneliaCommonMessage$MsgBody();
    msgBody.setField(1, reqMsgBody);

    byte[] data = VelneliaMessageHelper.packMsg(head, msgBody);
    // Unlike the other tasks in this package, this one gzip-compresses the request body as well as
    // accepting a gzip reply.
    sendRequest(this, data, true, true);
  }

  @Override
  public void handleResponse(NetResp resp)
  {
    // Must run first: it fills responseBuffer from the raw bytes and may set -2 or -1 from the
    // transport result and the header, which the branches below can overwrite.
    super.handleResponse(resp);

    if (resp.result == 0)
    {
      VelneliaMsg velneliaMsg = VelneliaMessageHelper.unpackMsg(responseBuffer.toByteArray());
      if (velneliaMsg.retCode == 0)
      {
        // If retCode is 0 but the body has no fast-upload part, resultCode keeps whatever
        // ProtoBase left (-3 unless the header set -1) and picInfos stays null.
        if (velneliaMsg.getMsgBody().rspBody.hasFastUploadRsp)
        {
          picInfos = velneliaMsg.getMsgBody().rspBody.fastUploadRsp.picInfos;
          resultCode = 0;
        }
      }
      else
      {
        QLog.i("Favorites", 1, "FastUploadPicTask end:ErrCode=" + velneliaMsg.retCode);
        resultCode = -1;
      }

    }
    else
    {
      QLog.i("Favorites", 1, "FastUploadPicTask end:resCode=" + resp.errCode + ", errDescription:" + resp.errDesc);
      resultCode = -2;
    }

    QLog.i("Favorites", 2, "FastUploadPicTask end:favId=" + favId + ",resCode=" + resultCode
        + ", errDescription:" + resp.errDesc);

    Message msg = Message.obtain();
    msg.what = 8;
    Bundle bundle = new Bundle();
    bundle.putLong("id", favId);
    // obj is null unless the fast-upload part arrived, so receivers should check arg1 before
    // reading it.
    msg.obj = picInfos;
    msg.setData(bundle);
    msg.arg1 = resultCode;

    // 处理完再发消息给Handler层
    if (handler != null)
    {
      handler.sendMessage(msg);
    }
  }
}
