/*
 * On every dismissal of the hotspot dialog, by button or otherwise, hands over to
 * callDismissWifiDialogNow so the activity's handling runs whichever way it closed.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.qlink.activity.QlinkSendDefaultActivity;

public class WifiApDialogDismissListener
  implements DialogInterface.OnDismissListener
{
  final QlinkSendDefaultActivity activity;

  public WifiApDialogDismissListener(QlinkSendDefaultActivity paramQlinkSendDefaultActivity)
  {
    this.activity = paramQlinkSendDefaultActivity;
  }
  
  @Override
  public void onDismiss(DialogInterface paramDialogInterface)
  {
    QlinkSendDefaultActivity.callDismissWifiDialogNow(this.activity);
  }
}
