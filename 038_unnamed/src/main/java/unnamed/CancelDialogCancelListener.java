/*
 * Handles the second button listener of the exit dialog built by TransferExitClickListener: it
 * reports an action count, clears the activity's exit-dialog reference, stops the logic engine and
 * then finishes the activity.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.qlink.activity.QlinkTransferActivity;
import com.tencent.qlink.service.QlinkProxyForQQ;

  class CancelDialogCancelListener
    implements DialogInterface.OnClickListener
  {
    /**
     * Owning click listener, whose activity field leads to the transfer activity this dialog
     * belongs to.
     */
    final TransferExitClickListener owner;

    CancelDialogCancelListener(TransferExitClickListener activity)
    {
      this.owner = activity;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt)
    {
      QlinkProxyForQQ.getInstance().reportActionCount("0X8004766", 1);
      QlinkTransferActivity.releaseExitDialog(this.owner.activity);
      QlinkTransferActivity.getAppForExitCancel(this.owner.activity).getLogicEngine().stop();
      QlinkTransferActivity.finishAfterStop(this.owner.activity);
    }
  }
