package com.tencent.mobileqq.wlx.ui2;

public abstract interface ConfirmCallback
{
  public abstract void onCancel();
}
