/*
 * Sends the skin request and names the observer class that receives its results. requestSkinData
 * builds an oidb_0x5bd ReqBody holding the account uin and, when given, the current skin. It then
 * sends the request through ProtoUtils with a ReadInjoySkinCallback bound to this handler.
 * onReceive is empty, so the response does not pass through it.
 */
package com.tencent.biz.pubaccount.readinjoy.skin;

import android.os.Bundle;

import com.tencent.biz.ProtoUtils;
import com.tencent.mobileqq.app.BusinessHandler;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;

import tencent.im.oidb.cmd0x5bd.oidb_0x5bd$ReqBody;

import unnamed.ReadInjoySkinCallback;

public class ReadInjoySkinHandler
  extends BusinessHandler
{
  public ReadInjoySkinHandler(QQAppInterface paramQQAppInterface)
  {
    super(paramQQAppInterface);
  }
  
  @Override
  public void onReceive(ToServiceMsg paramToServiceMsg, FromServiceMsg paramFromServiceMsg, Object paramObject) {}
  
  @Override
  protected Class observerClass()
  {
    return ReadInjoySkinHandler$ReadInjoySkinObserver.class;
  }
  
  public void requestSkinData(SkinData paramSkinData)
  {
    oidb_0x5bd$ReqBody localReqBody = new oidb_0x5bd$ReqBody();
    localReqBody.uint64_uin.set(this.app.getLongAccountUin(), true);
    // A null SkinData just leaves the current-skin field unset.
    if (paramSkinData != null) {
      localReqBody.msg_current_skin_info.set(paramSkinData.toSkinInfo(), true);
    }
    ProtoUtils.sendOidbRequest(this.app, new ReadInjoySkinCallback(this), localReqBody.toByteArray(), "OidbSvc.0x5bd_1", 1469, 1, new Bundle(), 6000L);
  }
}
