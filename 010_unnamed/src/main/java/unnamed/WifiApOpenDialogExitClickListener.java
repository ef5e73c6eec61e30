/*
 * Handles the exit button of the hotspot-open dialog: it logs, closes the dialog, calls
 * callStopSend with true, then finishes the screen, in that order.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.qlink.activity.QlinkSendDefaultActivity;
import com.tencent.qlink.util.QlinkAppUtil;

public class WifiApOpenDialogExitClickListener
  implements DialogInterface.OnClickListener
{
  final QlinkSendDefaultActivity activity;

  public WifiApOpenDialogExitClickListener(QlinkSendDefaultActivity paramQlinkSendDefaultActivity)
  {
    this.activity = paramQlinkSendDefaultActivity;
  }
  
  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    QlinkAppUtil.Log.info(QlinkSendDefaultActivity.getLogTag(), QlinkAppUtil.Log.DEFAULT_LEVEL, "UI_LOG: UserOpenWifiApDlg click exit");
    // The steps here are the same as in WifiApOpenDialogExitListener, so either class can serve as
    // this button.
    QlinkSendDefaultActivity.callDismissWifiDialogNow(this.activity);
    QlinkSendDefaultActivity.callStopSend(this.activity, true);
    this.activity.finish();
  }
}
