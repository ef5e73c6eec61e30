/*
 * Callback that receives the picked time in milliseconds.
 */
package com.tencent.mobileqq.troop.widget;

public abstract interface TroopPickerViewHelper$OnConfirmListener
{
  public abstract void onConfirm(long timeMillis);
}
