/*
 * On every dismissal of the exit dialog, however it was closed, sets the activity's stored dialog
 * to null so the activity no longer holds a dismissed dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.utils.QQCustomDialog;
import com.tencent.qlink.activity.QlinkSendDefaultActivity;

public class ExitDialogDismissListener
  implements DialogInterface.OnDismissListener
{
  final QlinkSendDefaultActivity activity;

  public ExitDialogDismissListener(QlinkSendDefaultActivity paramQlinkSendDefaultActivity)
  {
    this.activity = paramQlinkSendDefaultActivity;
  }
  
  @Override
  public void onDismiss(DialogInterface paramDialogInterface)
  {
    QlinkSendDefaultActivity.setExitDialog(this.activity, (QQCustomDialog) null);
  }
}
