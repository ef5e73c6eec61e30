/*
 * Handles taps on a data-line message's popup menu. Copy puts the stored record's message text on
 * the clipboard, with emoticon codes turned into symbols. Delete opens a confirm/cancel dialog.
 * Forward sends the file at the stored path through the holder's data-line engine, asking first on
 * a 2G/3G network when the file is large. The holder, record id, context and path are fixed at
 * construction and read on each click.
 */
package com.welveno.activities;

import com.tencent.mobileqq.R;
import android.annotation.SuppressLint;
import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;

import com.tencent.mobileqq.data.DataLineMsgRecord;
import com.tencent.mobileqq.filemanager.util.FMDialogUtil;
import com.tencent.mobileqq.filemanager.util.FMToastUtil;
import com.tencent.mobileqq.filemanager.util.FileManagerUtil;
import com.tencent.mobileqq.service.message.EmoWindow;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.mobileqq.utils.FileUtils;

import unnamed.DeleteCancelListener;

public class DataLineMenuListener
  implements View.OnClickListener
{
  final Context associatedContext;
  final String associatedFilePath;
  final LiteActivity holder;
  final long recordId;

  public DataLineMenuListener(LiteActivity holder, long recordId, Context associatedContext, String associatedFilePath)
  {
    this.holder = holder;
    this.recordId = recordId;
    this.associatedContext = associatedContext;
    this.associatedFilePath = associatedFilePath;
  }

  @Override
  @SuppressLint({"NewApi"})
  public void onClick(View sender)
  {
    if (R.id.popup_copy == sender.getId())
    {
      // The record is fetched by id through the holder each time copy is tapped, rather than being
      // kept on this listener.
      DataLineMsgRecord record = LiteActivity._access$4800(this.holder).getDataLineMsgProxy().findRecord(this.recordId);
      ((ClipboardManager)LiteActivity._access$200(this.holder).getContext().getSystemService("clipboard")).setText(EmoWindow.EmoCode2Symbol(record.msg));
    }
    else if (R.id.popup_delete == sender.getId())
    {
      // Both dialog listeners receive this instance, which carries the holder, record id and path
      // they may need.
      DeleteConfirmListener ok = new DeleteConfirmListener(this);
      DeleteCancelListener cancel = new DeleteCancelListener(this);
      DialogUtil.createCustomDialog(this.associatedContext, 230, this.associatedContext.getString(R.string.dataline_delete_title), this.associatedContext.getString(R.string.dataline_delete_content), R.string.cancel, R.string.dataline_delete, ok, cancel).show();
    }
    else if (R.id.popup_forward == sender.getId())
    {
      long fileSizes = FileUtils.getFileSizes(this.associatedFilePath);
      String fileName = FileManagerUtil.getFileName(this.associatedFilePath);
      // on a 2G/3G network, files above 5 MB need a confirmation first
      if ((FileManagerUtil.is2GOr3G()) && (fileSizes > 5242880L))
      {
        // No send happens on this branch; the callback is built with this listener and the file
        // name instead.
        FMDialogUtil.dialog(this.holder.getActivity(), R.string.qfile_viewer_confirm_large_save, new FileTransferDialogCallback(this, fileName));
      }
      else
      {
        // The file is sent at once with the holder's account; 0 and false are passed to sendFile
        // unchanged.
        FMToastUtil.toastSuc(FileManagerUtil.cutLongName(fileName) + this.holder.getString(R.string.qfile_sdcard_unmounted));
        LiteActivity._access$5300(this.holder).getDataLineEngine().sendFile(this.associatedFilePath, LiteActivity._access$5200(this.holder).getAccount(), 0, false);
      }
    }
  }
}
