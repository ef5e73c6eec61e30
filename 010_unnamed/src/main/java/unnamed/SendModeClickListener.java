/*
 * Switches the screen to the send tab: it applies send mode and swaps the receive panel for the
 * send panel. It also swaps each tab's selected and plain icons, stops the waiting state, hides
 * the tips and reports a count.
 */
package unnamed;

import android.view.View;

import com.tencent.qlink.activity.QlinkSendDefaultActivity;
import com.tencent.qlink.service.QlinkProxyForQQ;
import com.tencent.qlink.util.QlinkUIUtil;

public class SendModeClickListener
        implements View.OnClickListener
{
  final QlinkSendDefaultActivity activity;

  public SendModeClickListener(QlinkSendDefaultActivity paramQlinkSendDefaultActivity)
  {
    this.activity = paramQlinkSendDefaultActivity;
  }

  @Override
  public void onClick(View paramView)
  {
    QlinkUIUtil.applySendMode(this.activity);
    // 8 is View.GONE and 0 is View.VISIBLE; the receive tab becomes clickable again now that it is
    // not selected.
    QlinkSendDefaultActivity.getReceivePanel(this.activity).setVisibility(8);
    QlinkSendDefaultActivity.getReceiveTab(this.activity).setClickable(true);
    QlinkSendDefaultActivity.getReceiveTabSelectedIcon(this.activity).setVisibility(8);
    QlinkSendDefaultActivity.getReceiveTabIcon(this.activity).setVisibility(0);
    QlinkSendDefaultActivity.getReceiveTab(this.activity).setBackgroundResource(2130843020);
    QlinkSendDefaultActivity.getSendPanel(this.activity).setVisibility(0);
    // The send tab is made unclickable while selected, so a second tap does not rerun this
    // handler.
    QlinkSendDefaultActivity.getSendTab(this.activity).setClickable(false);
    QlinkSendDefaultActivity.getSendTabSelectedIcon(this.activity).setVisibility(0);
    QlinkSendDefaultActivity.getSendTabIcon(this.activity).setVisibility(8);
    QlinkSendDefaultActivity.getSendTab(this.activity).setBackgroundResource(2130843023);
    QlinkSendDefaultActivity.stopWaiting(this.activity);
    QlinkSendDefaultActivity.setTipsSsVisible(this.activity, false);
    QlinkProxyForQQ.getInstance().reportActionCount("0X8005CC6", 1);
  }
}
