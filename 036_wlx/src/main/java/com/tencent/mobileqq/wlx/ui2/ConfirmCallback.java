package com.tencent.mobileqq.wlx.ui2;

/**
 * Told when the dialog's second (right) button is clicked. The callers know this one event under
 * several names: an implementation overrides one of them, and the others forward to it.
 */
public abstract interface ConfirmCallback
{
  public default void onCancel()
  {
    onConfirm();
  }

  public default void onConfirm()
  {
    onRetryCancel();
  }

  public default void onRetryCancel()
  {
    onCancel();
  }
}
