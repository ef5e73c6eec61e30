/*
 * Handles clicks on the preview dialog's string-labelled positive button: it passes the click to
 * the caller's listener, if there is one, with which set to 0, and then always dismisses the
 * dialog.
 */
package com.tencent.extension.widgets;

import android.content.DialogInterface;
import android.view.View;

public final class SharePreviewDialog$1
  implements View.OnClickListener
{
  final SharePreviewDialog dialog;
  final DialogInterface.OnClickListener listener;

  public SharePreviewDialog$1(SharePreviewDialog paramSharePreviewDialog, DialogInterface.OnClickListener paramOnClickListener)
  {
    this.dialog = paramSharePreviewDialog;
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
