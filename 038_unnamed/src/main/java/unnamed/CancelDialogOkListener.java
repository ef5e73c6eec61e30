/*
 * Handles the first button listener of the exit dialog from TransferExitClickListener. It only
 * clears the activity's exit-dialog reference, so the engine keeps running and the activity stays
 * open.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.qlink.activity.QlinkTransferActivity;

  class CancelDialogOkListener
    implements DialogInterface.OnClickListener
  {
    final TransferExitClickListener owner;

    CancelDialogOkListener(TransferExitClickListener activity)
    {
      this.owner = activity;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt)
    {
      QlinkTransferActivity.releaseExitDialog(this.owner.activity);
    }
  }
