/*
 * A callback that receives the confirm or cancel choice from a two-button dialog.
 */
package com.tencent.qqreadinjoy.widget;

public abstract interface ReadInJoyConfirmDialogManager$OnConfirmDialogListener
{
  public abstract void onCancel();

  public abstract void onConfirm();
}
