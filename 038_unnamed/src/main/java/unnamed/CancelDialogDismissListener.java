/*
 * Clears the activity's exit-dialog reference on any dismissal. TransferExitClickListener only
 * builds and shows a dialog while that reference is null, so a later click can show a new one.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.qlink.activity.QlinkTransferActivity;

  class CancelDialogDismissListener
    implements DialogInterface.OnDismissListener
  {
    final TransferExitClickListener owner;

    CancelDialogDismissListener(TransferExitClickListener activity)
    {
      this.owner = activity;
    }

    @Override
    public void onDismiss(DialogInterface paramDialogInterface)
    {
      QlinkTransferActivity.releaseExitDialog(this.owner.activity);
    }
  }
