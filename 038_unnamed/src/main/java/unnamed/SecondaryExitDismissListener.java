/*
 * Releases the activity's secondary-exit dialog reference on every dismissal of the dialog built
 * by SecondaryExitClickListener, so that listener's null check lets a later tap show a new dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.qlink.activity.QlinkTransferActivity;

  class SecondaryExitDismissListener
    implements DialogInterface.OnDismissListener
  {
    final SecondaryExitClickListener owner;

    SecondaryExitDismissListener(SecondaryExitClickListener activity)
    {
      this.owner = activity;
    }

    @Override
    public void onDismiss(DialogInterface paramDialogInterface)
    {
      QlinkTransferActivity.releaseSecondaryExitDialog(this.owner.activity);
    }
  }
