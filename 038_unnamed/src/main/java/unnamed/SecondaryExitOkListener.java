/*
 * Handles the first listener of the secondary-exit dialog by only releasing the dialog reference,
 * so transfers keep running and the activity stays open.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.qlink.activity.QlinkTransferActivity;

  class SecondaryExitOkListener
    implements DialogInterface.OnClickListener
  {
    final SecondaryExitClickListener owner;

    SecondaryExitOkListener(SecondaryExitClickListener activity)
    {
      this.owner = activity;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt)
    {
      QlinkTransferActivity.releaseSecondaryExitDialog(this.owner.activity);
    }
  }
