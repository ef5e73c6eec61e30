/*
 * Callback that reports download start, byte progress, and whether the AR model and the logo and
 * banner images are ready.
 */
package com.tencent.mobileqq.ar.arengine;

import com.tencent.mobileqq.ar.aidl.ArConfigInfo;

public abstract interface ARObjectClassifyResourceManager$ARObjectClassifyResourceCallback
{
  public abstract void onDownloadProgress(long paramLong1, long paramLong2);
  
  public abstract void onDownloadStart();
  
  public abstract void onLogoBannerReady(boolean paramBoolean, ArConfigInfo paramArConfigInfo);
  
  public abstract void onModelReady(boolean paramBoolean, ArConfigInfo paramArConfigInfo);
}
