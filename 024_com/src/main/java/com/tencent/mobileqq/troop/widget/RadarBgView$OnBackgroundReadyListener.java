/*
 * Callback that receives the ring geometry a radar background computes when its width changes.
 */
package com.tencent.mobileqq.troop.widget;

public abstract interface RadarBgView$OnBackgroundReadyListener
{
  public abstract void onBackgroundReady(int paramInt1, int paramInt2, int paramInt3, int paramInt4, int paramInt5, int paramInt6);
}
