/*
 * Callback receiving a remaining-count query's result code, count and interval.
 */
package com.tencent.mobileqq.portal;

public abstract interface ScanDataTransferManager$RemainRedPackResultlistener
{
  public abstract void onRemainResult(int paramInt, long paramLong1, long paramLong2);
}
