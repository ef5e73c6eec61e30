/*
 * Handles the second listener of the dialog built by SecondaryExitClickListener. It reports an
 * action count, releases the secondary-exit dialog reference, stops the logic engine and finishes
 * the activity.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.qlink.activity.QlinkTransferActivity;
import com.tencent.qlink.service.QlinkProxyForQQ;

  class SecondaryExitCancelListener
    implements DialogInterface.OnClickListener
  {
    final SecondaryExitClickListener owner;

    SecondaryExitCancelListener(SecondaryExitClickListener activity)
    {
      this.owner = activity;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt)
    {
      QlinkProxyForQQ.getInstance().reportActionCount("0X8004768", 1);
      QlinkTransferActivity.releaseSecondaryExitDialog(this.owner.activity);
      // The engine is stopped first and the activity finished after, as in the other exit paths in
      // this package.
      QlinkTransferActivity.getAppForSecondaryExitCancel(this.owner.activity).getLogicEngine().stop();
      QlinkTransferActivity.finishAfterStop(this.owner.activity);
    }
  }
