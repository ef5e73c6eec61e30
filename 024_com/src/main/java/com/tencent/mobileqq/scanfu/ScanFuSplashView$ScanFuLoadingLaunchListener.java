/*
 * Callback pair for the start and end of loading; ScanFuSplashView fires onLoadingStart as soon as
 * one is set.
 */
package com.tencent.mobileqq.scanfu;

public abstract interface ScanFuSplashView$ScanFuLoadingLaunchListener
{
  public abstract void onLoadingFinish();
  
  public abstract void onLoadingStart();
}
