/*
 * Acts as the dialog-button form of the hotspot open action: it logs the click and starts the user
 * open flow, always passing false, unlike WifiApOpenClickListener, whose flag is set per instance.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.qlink.activity.QlinkSendDefaultActivity;
import com.tencent.qlink.util.QlinkAppUtil;

public class WifiApOpenDialogOpenListener
  implements DialogInterface.OnClickListener
{
  final QlinkSendDefaultActivity activity;

  public WifiApOpenDialogOpenListener(QlinkSendDefaultActivity paramQlinkSendDefaultActivity)
  {
    this.activity = paramQlinkSendDefaultActivity;
  }
  
  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    QlinkAppUtil.Log.info(QlinkSendDefaultActivity.getLogTag(), QlinkAppUtil.Log.DEFAULT_LEVEL, "UI_LOG: UserOpenWifiApDlg click open");
    QlinkSendDefaultActivity.callUserOpenWifiApFlow(this.activity, false);
  }
}
