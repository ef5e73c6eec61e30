/*
 * Callbacks for a request: network failure, business error with code and message, raw receive
 * result, and the parsed protobuf message.
 */
package com.tencent.biz.qqstory.comment.lego;

import android.os.Bundle;

import com.tencent.mobileqq.pb.MessageMicro;

public abstract interface LegoResponseCallBack
{
  public abstract void onNetworkError(int paramInt, Bundle paramBundle);
  
  public abstract void onBusinessError(int paramInt, String paramString);
  
  public abstract void onReceive(boolean paramBoolean, Bundle paramBundle);
  
  public abstract void onResponse(MessageMicro paramMessageMicro);
}
