/*
 * Callback that NewYearTimeCounterView calls when its countdown hits zero.
 */
package com.tencent.mobileqq.apollo.redPacket.widget;

public abstract interface NewYearTimeCounterView$NewYearTimeCounterListener
{
  public abstract void onFinish();
}
