/*
 * Handles confirming the exit dialog: it reports a count, closes the dialog, calls callStopSend
 * with true, then leaves the screen.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.qlink.activity.QlinkSendDefaultActivity;
import com.tencent.qlink.service.QlinkProxyForQQ;

public class ExitConfirmClickListener
  implements DialogInterface.OnClickListener
{
  final QlinkSendDefaultActivity activity;

  public ExitConfirmClickListener(QlinkSendDefaultActivity paramQlinkSendDefaultActivity)
  {
    this.activity = paramQlinkSendDefaultActivity;
  }
  
  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    QlinkProxyForQQ.getInstance().reportActionCount("0X8005662", 1);
    QlinkSendDefaultActivity.callDismissExitDialogNow(this.activity);
    QlinkSendDefaultActivity.callStopSend(this.activity, true);
    // When the activity's from-start flag is set, it hands over to callGotoDefault; otherwise the
    // screen simply finishes.
    if (QlinkSendDefaultActivity.isFromQlinkStart(this.activity)) {
      QlinkSendDefaultActivity.callGotoDefault(this.activity);
    } else {
      this.activity.finish();
    }
  }
}
