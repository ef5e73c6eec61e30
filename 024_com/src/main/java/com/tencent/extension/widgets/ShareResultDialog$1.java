/*
 * Handles clicks on the result dialog's primary button: it calls the caller's listener, if one was
 * given, with which set to 0, and then always dismisses the dialog.
 */
package com.tencent.extension.widgets;

import android.content.DialogInterface;
import android.view.View;

public final class ShareResultDialog$1
  implements View.OnClickListener
{
  final ShareResultDialog dialog;
  final DialogInterface.OnClickListener listener;

  public ShareResultDialog$1(ShareResultDialog paramShareResultDialog, DialogInterface.OnClickListener paramOnClickListener)
  {
    this.dialog = paramShareResultDialog;
    this.listener = paramOnClickListener;
  }

  @Override
  public final void onClick(View paramView)
  {
    if (this.listener != null)
      this.listener.onClick(this.dialog, 0);
    this.dialog.dismiss();
  }
}
