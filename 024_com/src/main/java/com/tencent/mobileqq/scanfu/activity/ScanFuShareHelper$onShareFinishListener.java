/*
 * Callback that tells a share helper's owner the share sheet has closed.
 */
package com.tencent.mobileqq.scanfu.activity;

public interface ScanFuShareHelper$onShareFinishListener
{
  public abstract void onShareFinish();
}
