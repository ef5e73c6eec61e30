/*
 * Callback receiving the new heart count whenever HeartContainerView changes it.
 */
package com.tencent.mobileqq.hotchat.ui;

public abstract interface HeartContainerView$OnHeartUpdateListener
{
  public abstract void onCountChanged(int paramInt);
}
