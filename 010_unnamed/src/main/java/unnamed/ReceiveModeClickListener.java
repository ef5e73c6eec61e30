/*
 * Switches the activity's paired send and receive tabs to receive mode when the receive tab is
 * clicked. It shows the receive panel and its selected icon and hides the send panel. It also
 * swaps which tab is clickable and which background each tab uses. If there is no connection and
 * no contact has been found, it starts scanning and discovery, schedules a timeout and clears the
 * tips text; each click then sends one report event.
 */
package unnamed;

import android.view.View;

import com.tencent.qlink.activity.QlinkSendDefaultActivity;
import com.tencent.qlink.service.QlinkProxyForQQ;
import com.tencent.qlink.util.QlinkUIUtil;

public class ReceiveModeClickListener
  implements View.OnClickListener
{
  final QlinkSendDefaultActivity activity;

  public ReceiveModeClickListener(QlinkSendDefaultActivity paramQlinkSendDefaultActivity)
  {
    this.activity = paramQlinkSendDefaultActivity;
  }
  
  @Override
  public void onClick(View paramView)
  {
    QlinkUIUtil.applyReceiveMode(this.activity);
    // 0 is View.VISIBLE and 8 is View.GONE; each receive-side step here is matched by an opposite
    // send-side step below.
    QlinkSendDefaultActivity.getReceivePanel(this.activity).setVisibility(0);
    // The active tab is made unclickable so a repeat click cannot rerun this handler, and the send
    // tab is made clickable again below.
    QlinkSendDefaultActivity.getReceiveTab(this.activity).setClickable(false);
    QlinkSendDefaultActivity.getReceiveTabSelectedIcon(this.activity).setVisibility(0);
    QlinkSendDefaultActivity.getReceiveTabIcon(this.activity).setVisibility(8);
    QlinkSendDefaultActivity.getReceiveTab(this.activity).setBackgroundResource(2130843021);
    QlinkSendDefaultActivity.getSendPanel(this.activity).setVisibility(8);
    QlinkSendDefaultActivity.getSendTab(this.activity).setClickable(true);
    QlinkSendDefaultActivity.getSendTabSelectedIcon(this.activity).setVisibility(8);
    QlinkSendDefaultActivity.getSendTabIcon(this.activity).setVisibility(0);
    QlinkSendDefaultActivity.getSendTab(this.activity).setBackgroundResource(2130843022);
    // Scanning starts only when nothing is connected and the found-contacts list is empty;
    // otherwise existing results are left as they are.
    if ((!QlinkSendDefaultActivity.isConnected(this.activity)) && (QlinkSendDefaultActivity.getFoundContacts(this.activity).size() == 0))
    {
      QlinkSendDefaultActivity.startScan(this.activity);
      QlinkSendDefaultActivity.startDiscovery(this.activity);
      QlinkSendDefaultActivity.scheduleTimeout(this.activity);
      QlinkSendDefaultActivity.getTipsView(this.activity).setTips("");
    }
    QlinkProxyForQQ.getInstance().report("0X8005CC7", 1);
  }
}
