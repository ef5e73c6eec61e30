package com.tencent.preview;

import android.content.DialogInterface;

import java.io.File;

import com.tencent.preview.util.ImageUtil;

/**
 * Replaces the file of the same name with the photo being saved (unnamed's and 006's
 * ConfirmDialogListener are other screens').
 */
public class ConfirmDialogListener implements DialogInterface.OnClickListener
{
  final PictureViewerLogicServerQZ logic;

  public ConfirmDialogListener(PictureViewerLogicServerQZ paramLogic)
  {
    this.logic = paramLogic;
  }

  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    new File(this.logic.lastSavedPath).delete();
    ImageUtil.copyFile(this.logic.context, this.logic.lastCopiedPath, this.logic.lastSavedPath, this.logic.copyHandler);
  }
}
