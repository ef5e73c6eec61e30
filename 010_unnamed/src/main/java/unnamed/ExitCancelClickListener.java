/*
 * Handles the cancel button of the exit dialog: it only asks the activity to close the dialog now.
 * Unlike the confirm path, it neither calls callStopSend nor finishes the screen.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.qlink.activity.QlinkSendDefaultActivity;

public class ExitCancelClickListener
  implements DialogInterface.OnClickListener
{
  final QlinkSendDefaultActivity activity;

  public ExitCancelClickListener(QlinkSendDefaultActivity paramQlinkSendDefaultActivity)
  {
    this.activity = paramQlinkSendDefaultActivity;
  }
  
  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    QlinkSendDefaultActivity.callDismissExitDialogNow(this.activity);
  }
}
