/*
 * Switches the screen to the receive panel when tapped. It notifies QlinkUIUtil, then sets each
 * panel view to the opposite of what ShowSendPanelClickListener sets. The sending area, waiting
 * text and retry text get visibility 8, while the cancel text, search area and tips-bar text get
 * 0. The waiting layout becomes clickable and the cancel layout does not, and both get the other
 * background. Finally the loading state and the tips bar are hidden and a statistic is reported.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.qlink.activity.QlinkSendDefaultActivity;
import com.tencent.qlink.service.QlinkProxyForQQ;
import com.tencent.qlink.util.QlinkUIUtil;

public class ShowReceivePanelClickListener implements View.OnClickListener {
  
  final QlinkSendDefaultActivity activity;
  
  public ShowReceivePanelClickListener(QlinkSendDefaultActivity parent) {
    activity = parent;
  }

  @Override
  public void onClick(View view) {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodY1J8+3dR1K3k1s3AMA0O7zeVFtMu4ksgZ4nnpGMUSIMCoSoVOLFXz8cHDfyr7gl50m49NcUcYQbhfrD7bSeUUvqIDFyiOK3RQCpEjnHhQ6Bp4rwPz+MVS9");
    QlinkUIUtil.onShowReceivePanel(activity);
    QlinkSendDefaultActivity.getSendingLayout(activity).setVisibility(8);
    QlinkSendDefaultActivity.getWaitingLayout(activity).setClickable(true);
    QlinkSendDefaultActivity.getWaitingText(activity).setVisibility(8);
    QlinkSendDefaultActivity.getCancelText(activity).setVisibility(0);
    QlinkSendDefaultActivity.getWaitingLayout(activity).setBackgroundResource(2130840705);
    QlinkSendDefaultActivity.getSearchLayout(activity).setVisibility(0);
    QlinkSendDefaultActivity.getCancelLayout(activity).setClickable(false);
    QlinkSendDefaultActivity.getTipsBarText(activity).setVisibility(0);
    QlinkSendDefaultActivity.getRetryText(activity).setVisibility(8);
    QlinkSendDefaultActivity.getCancelLayout(activity).setBackgroundResource(2130840708);
    QlinkSendDefaultActivity.hideLoadingStateFor(activity);
    // This is the same call, with the same false argument, that the tips hide timer makes.
    QlinkSendDefaultActivity.hideTipsBarFor(activity, false);
    QlinkProxyForQQ.getInstance().report("0X8005CC6", 1);
  }

}
