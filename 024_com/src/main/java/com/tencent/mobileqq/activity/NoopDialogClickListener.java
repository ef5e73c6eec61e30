/*
 * Dialog button handler whose click does nothing, so pressing the button only triggers the
 * dialog's own default handling.
 */
package com.tencent.mobileqq.activity;

import android.content.DialogInterface;


public class NoopDialogClickListener
    implements DialogInterface.OnClickListener
{
  final ForwardFileSelectionActivity activity;

  public NoopDialogClickListener(ForwardFileSelectionActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
  }
}
