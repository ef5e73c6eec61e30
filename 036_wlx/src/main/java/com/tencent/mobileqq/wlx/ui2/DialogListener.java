package com.tencent.mobileqq.wlx.ui2;

public abstract interface DialogListener
{
  public abstract void onClick();
}
