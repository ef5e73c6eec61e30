/*
 * Switches the receive screen to the search view when tapped. It stops keeping the session online,
 * hides the camera hint and peer request panels, and shows the search panel and searching text. It
 * also makes the rescan area clickable in place of the scan area, swaps both backgrounds and the
 * bottom bar color, then sends a usage report.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.qlink.activity.QlinkRecvDefaultActivity;
import com.tencent.qlink.service.QlinkProxyForQQ;

public class SearchTabClickListener
  implements View.OnClickListener
{
  final QlinkRecvDefaultActivity activity;

  public SearchTabClickListener(QlinkRecvDefaultActivity paramQlinkRecvDefaultActivity)
  {
    activity = paramQlinkRecvDefaultActivity;
  }
  
  public void onClick(View paramView)
  {
    PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodbc2Y6JMW4gysnRg8qMr8/oeVFtMu4ksgZ4nnpGMUSIML3mDm+VwbzAgNHmEUDCWip0yZ0PkrEYfSRRrWAjnvzPfCcQ4nYK7GJfCwZmZY45j80B1il+eZ4g");
    QlinkRecvDefaultActivity.setKeepOnline(activity, false);
    QlinkRecvDefaultActivity.getCameraHintLayout(activity).setVisibility(8);
    QlinkRecvDefaultActivity.getSearchLayout(activity).setVisibility(0);
    QlinkRecvDefaultActivity.getScanLayout(activity).setClickable(false);
    QlinkRecvDefaultActivity.getSearchingText(activity).setVisibility(0);
    QlinkRecvDefaultActivity.getSearchingHintText(activity).setVisibility(8);
    QlinkRecvDefaultActivity.getScanLayout(activity).setBackgroundResource(2130840706);
    QlinkRecvDefaultActivity.getPeerRequestLayout(activity).setVisibility(8);
    // This reverses QrHintClickListener, so exactly one of the scan and rescan areas accepts taps
    // in either view.
    QlinkRecvDefaultActivity.getRescanLayout(activity).setClickable(true);
    QlinkRecvDefaultActivity.getRescanText(activity).setVisibility(8);
    QlinkRecvDefaultActivity.getRescanTipText(activity).setVisibility(0);
    QlinkRecvDefaultActivity.getRescanLayout(activity).setBackgroundResource(2130840707);
    QlinkRecvDefaultActivity.getBottomLayout(activity).setBackgroundColor(activity.getResources().getColor(2131493232));
    QlinkProxyForQQ.getInstance().report("0X8005CC9", 1);
  }
}
