/*
 * Declares a single-method callback interface that passes one int argument to implementers.
 */
package com.tencent.mobileqq.nearbyvideochat.ui;

public abstract interface EffectSettingUi$OnEffecttingUIBtnClick
{
  public abstract void onBtnClick(int paramInt);
}
