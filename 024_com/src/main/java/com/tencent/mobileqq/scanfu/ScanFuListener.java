/*
 * Callbacks a scan reports through: a text message, an int error code, an int progress value and
 * completion.
 */
package com.tencent.mobileqq.scanfu;

public abstract interface ScanFuListener
{
  public abstract void onScanMessage(String paramString);

  public abstract void onScanError(int paramInt);

  public abstract void onScanComplete();

  public abstract void onScanProgress(int paramInt);
}
