/*
 * Declares the four notifications the engine sends to its client about recognition success,
 * feature and model download results, and session timeout, each carrying the current config.
 */
package com.tencent.mobileqq.ar.arcloud;

import com.tencent.mobileqq.ar.aidl.ArConfigInfo;

public abstract interface ARCloudEngine$ARCloudEngineCallback
{
  public abstract void onFeatureDownloadComplete(boolean success, ArConfigInfo configInfo);
  
  public abstract void onModelDownloadComplete(boolean success, ArConfigInfo configInfo);
  
  public abstract void onRecogSuccess(boolean success, ArConfigInfo configInfo);
  
  public abstract void onTimeOut(int retCode, ArConfigInfo configInfo);
}
