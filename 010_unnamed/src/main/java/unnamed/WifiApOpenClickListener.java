/*
 * Starts the user-driven hotspot open flow from a view click, after logging the click.
 */
package unnamed;

import android.view.View;

import com.tencent.qlink.activity.QlinkSendDefaultActivity;
import com.tencent.qlink.util.QlinkAppUtil;

public class WifiApOpenClickListener
  implements View.OnClickListener
{
  final QlinkSendDefaultActivity activity;
  /**
   * This flag is fixed at construction and forwarded unchanged to callUserOpenWifiApFlow, so each
   * instance always starts the same variant of the flow.
   */
  final boolean openManually;

  public WifiApOpenClickListener(QlinkSendDefaultActivity paramQlinkSendDefaultActivity, boolean paramBoolean)
  {
    this.activity = paramQlinkSendDefaultActivity;
    this.openManually = paramBoolean;
  }
  
  @Override
  public void onClick(View paramView)
  {
    QlinkAppUtil.Log.info(QlinkSendDefaultActivity.getLogTag(), QlinkAppUtil.Log.DEFAULT_LEVEL, "UI_LOG: UserOpenWifiApDlg click open");
    QlinkSendDefaultActivity.callUserOpenWifiApFlow(this.activity, this.openManually);
  }
}
