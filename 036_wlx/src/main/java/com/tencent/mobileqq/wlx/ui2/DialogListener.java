package com.tencent.mobileqq.wlx.ui2;

/**
 * Told when the dialog's first (left) button is clicked or the dialog is dismissed by it. The
 * callers know this one event under several names: an implementation overrides one of them, and
 * the others forward to it.
 */
public abstract interface DialogListener
{
  public default void onClick()
  {
    onDismiss();
  }

  public default void onDismiss()
  {
    onButtonClick();
  }

  public default void onButtonClick()
  {
    onClick();
  }
}
