package com.tencent.mobileqq.scanfu.view;

import android.content.DialogInterface;
import android.view.KeyEvent;

/** The scan-fu progress dialog's back key: it closes the dialog only when the dialog is cancelable by back. */
public class BackKeyListener implements DialogInterface.OnKeyListener
{
  private final ScanFuProgressDialog dialog;
  private final boolean cancelable;

  public BackKeyListener(ScanFuProgressDialog dialog, boolean cancelable)
  {
    this.dialog = dialog;
    this.cancelable = cancelable;
  }

  @Override
  public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
  {
    return keyCode == KeyEvent.KEYCODE_BACK && !this.cancelable;
  }
}
