/*
 * Callback through which the manager delivers a grab result on the main thread.
 */
package com.tencent.mobileqq.portal;

public abstract interface ScanDataTransferManager$AwardResultListener
{
  public abstract void onAwardResult(int paramInt1, int paramInt2, String paramString, int paramInt3, int paramInt4, boolean paramBoolean);
}
