/*
 * Dialog callback that, on confirmation, shows a success toast and asks the holder activity's
 * data-line file controller to send the listener's file under the current app account. Cancelling
 * does nothing. The holder and associatedFilePath are read from the DataLineMenuListener when
 * onConfirm runs, not when the callback is built.
 */
package com.welveno.activities;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.filemanager.util.FMDialogUtil;
import com.tencent.mobileqq.filemanager.util.FMToastUtil;
import com.tencent.mobileqq.filemanager.util.FileManagerUtil;

/**
 * Confirming sends the file at menuListener.associatedFilePath. fileName is used only in the toast text.
 */
class FileTransferDialogCallback
  implements FMDialogUtil.FMDialogInterface
{
  final DataLineMenuListener menuListener;
  final String fileName;

  FileTransferDialogCallback(DataLineMenuListener paramDataLineMenuListener, String paramString)
  {
    this.menuListener = paramDataLineMenuListener;
    this.fileName = paramString;
  }

  @Override
  public void onConfirm()
  {
    // The shortened file name is put in front of the string resource text, and the toast is shown
    // before the send is requested.
    FMToastUtil.toastSuc(FileManagerUtil.cutLongName(this.fileName) + this.menuListener.holder.getString(R.string.qfile_sdcard_unmounted));
    LiteActivity.accessDataLineHandler(this.menuListener.holder).getFileController()
        .sendFile(this.menuListener.associatedFilePath, LiteActivity.accessApp(this.menuListener.holder).getAccount(), 0, false);
  }

  @Override
  public void onCancel()
  {
  }
}
