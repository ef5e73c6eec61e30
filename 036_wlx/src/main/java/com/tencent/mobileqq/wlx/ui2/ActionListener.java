/*
 * A single no-argument callback, held by dialogs as fourthListener.
 */
package com.tencent.mobileqq.wlx.ui2;

public abstract interface ActionListener
{
  public abstract void onAction();
}
