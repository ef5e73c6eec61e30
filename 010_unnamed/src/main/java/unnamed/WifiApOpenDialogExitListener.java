/*
 * Takes the same steps as WifiApOpenDialogExitClickListener: it logs the exit click, closes the
 * hotspot dialog, calls callStopSend with true and finishes the screen.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.qlink.activity.QlinkSendDefaultActivity;
import com.tencent.qlink.util.QlinkAppUtil;

public class WifiApOpenDialogExitListener
  implements DialogInterface.OnClickListener
{
  final QlinkSendDefaultActivity activity;

  public WifiApOpenDialogExitListener(QlinkSendDefaultActivity paramQlinkSendDefaultActivity)
  {
    this.activity = paramQlinkSendDefaultActivity;
  }
  
  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    QlinkAppUtil.Log.info(QlinkSendDefaultActivity.getLogTag(), QlinkAppUtil.Log.DEFAULT_LEVEL, "UI_LOG: UserOpenWifiApDlg click exit");
    QlinkSendDefaultActivity.callDismissWifiDialogNow(this.activity);
    // callStopSend runs before finish, with true as in the exit-dialog confirm path.
    QlinkSendDefaultActivity.callStopSend(this.activity, true);
    this.activity.finish();
  }
}
