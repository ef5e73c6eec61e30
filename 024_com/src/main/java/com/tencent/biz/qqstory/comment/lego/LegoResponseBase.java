/*
 * Result object for a lego request: it holds an error code and message, and subclasses implement
 * its success and error callbacks.
 */
package com.tencent.biz.qqstory.comment.lego;

import android.os.Bundle;

import com.tencent.biz.qqstory.network.pb.qqstory_struct$ErrorInfo;

public abstract class LegoResponseBase
{
  public int errorCode;
  public String errorMsg;
  
  public LegoResponseBase() {}
  
  public LegoResponseBase(qqstory_struct$ErrorInfo paramErrorInfo)
  {
    this.errorCode = paramErrorInfo.error_code.get();
    // The description arrives as bytes and is decoded as UTF-8.
    this.errorMsg = paramErrorInfo.error_desc.get().toStringUtf8();
  }
  
  public abstract void onSuccess();
  
  public abstract void onNetworkError(int paramInt, Bundle paramBundle);
  
  public abstract void onBusinessError(int paramInt, String paramString);
  
  public void onReceive(boolean paramBoolean, Bundle paramBundle) {}
}
