package com.welveno.activities;

import android.content.DialogInterface;

import com.tencent.mobileqq.app.DataLineHandler;

class DeleteConfirmListener
  implements DialogInterface.OnClickListener
{
  final DataLineMenuListener parent;

  DeleteConfirmListener(DataLineMenuListener parent)
  {
    this.parent = parent;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    DataLineHandler handler = (DataLineHandler)LiteActivity._access$4900(this.parent.holder).getBusinessHandler(9);
    // The transfer is stopped before the record is deleted, and then the list is told to refresh
    // so the row disappears.
    handler.stopTransfer(this.parent.recordId);
    handler.deleteRecord(this.parent.recordId);
    LiteActivity._access$100(this.parent.holder).notifyDataSetChanged();
    dialog.dismiss();
  }
}
