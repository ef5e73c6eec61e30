/*
 * Switches the screen to the send panel when tapped, setting each panel view to the opposite of
 * what ShowReceivePanelClickListener sets. The sending area, waiting text and retry text get
 * visibility 0, while the cancel text, search area and tips-bar text get 8. The cancel layout
 * becomes clickable and the waiting layout does not. If no send failure is recorded and no uins
 * have been found, the screen also returns to its loading state. A statistic is reported last in
 * every case.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.qlink.activity.QlinkSendDefaultActivity;
import com.tencent.qlink.service.QlinkProxyForQQ;
import com.tencent.qlink.util.QlinkUIUtil;

public class ShowSendPanelClickListener implements View.OnClickListener {
  
  final QlinkSendDefaultActivity activity;
  
  public ShowSendPanelClickListener(QlinkSendDefaultActivity parent) {
    activity = parent;
  }

  @Override
  public void onClick(View view) {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodY1J8+3dR1K3k1s3AMA0O7zeVFtMu4ksgZ4nnpGMUSIML3mDm+VwbzAgNHmEUDCWip0yZ0PkrEYfSRRrWAjnvzPfCcQ4nYK7GJfCwZmZY45j80B1il+eZ4g");
    QlinkUIUtil.onShowSendPanel(activity);
    QlinkSendDefaultActivity.getSendingLayout(activity).setVisibility(0);
    QlinkSendDefaultActivity.getWaitingLayout(activity).setClickable(false);
    QlinkSendDefaultActivity.getWaitingText(activity).setVisibility(0);
    QlinkSendDefaultActivity.getCancelText(activity).setVisibility(8);
    QlinkSendDefaultActivity.getWaitingLayout(activity).setBackgroundResource(2130840706);
    QlinkSendDefaultActivity.getSearchLayout(activity).setVisibility(8);
    QlinkSendDefaultActivity.getCancelLayout(activity).setClickable(true);
    QlinkSendDefaultActivity.getTipsBarText(activity).setVisibility(8);
    QlinkSendDefaultActivity.getRetryText(activity).setVisibility(0);
    QlinkSendDefaultActivity.getCancelLayout(activity).setBackgroundResource(2130840707);
    // Both conditions must hold, so a recorded failure or at least one searched uin leaves the
    // current tips, hint and loading state untouched.
    if(!QlinkSendDefaultActivity.isSendFailed(activity) && QlinkSendDefaultActivity.getSearchedUins(activity).size() == 0) {
        QlinkSendDefaultActivity.showLoadingStateFor(activity);
        QlinkSendDefaultActivity.hideTipsFor(activity);
        QlinkSendDefaultActivity.hideHintFor(activity);
        QlinkSendDefaultActivity.getContactsLayout(activity).setTips("");
    }

    QlinkProxyForQQ.getInstance().report("0X8005CC7", 1);
  }

}
