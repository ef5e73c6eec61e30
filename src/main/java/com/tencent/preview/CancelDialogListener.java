package com.tencent.preview;

import android.content.DialogInterface;

/**
 * Keeps the file already there and closes the dialog (the unnamed and activities
 * CancelDialogListener classes are other screens').
 */
public class CancelDialogListener implements DialogInterface.OnClickListener
{
  final PictureViewerLogicServerQZ logic;

  public CancelDialogListener(PictureViewerLogicServerQZ paramLogic)
  {
    this.logic = paramLogic;
  }

  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.dismiss();
  }
}
