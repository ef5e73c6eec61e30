/*
 * Reconnects to the activity's current peer when tapped, after sending a usage report. It clears
 * the friend-found flag and calls connect with the uin already stored in the activity rather than
 * one taken from the view.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.qlink.activity.QlinkRecvDefaultActivity;
import com.tencent.qlink.service.QlinkProxyForQQ;

public class ReconnectClickListener
  implements View.OnClickListener
{
  final QlinkRecvDefaultActivity activity;

  public ReconnectClickListener(QlinkRecvDefaultActivity paramQlinkRecvDefaultActivity)
  {
    activity = paramQlinkRecvDefaultActivity;
  }
  
  public void onClick(View paramView)
  {
    PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodbc2Y6JMW4gysnRg8qMr8/oeVFtMu4ksgZ4nnpGMUSIMKhsI0zWQojAM9IhRpL8zA/dQBXgWpNhv8uUjl7XUDEbWk3emsxcDA0+OrwXDkcQMwntp40sWEkZ");
    QlinkProxyForQQ.getInstance().report("0X8005CCE", 1);
    // This follows the same order as ContactClickListener, clearing the flag before connecting;
    // onUserCome instead sets it true when it auto-connects.
    QlinkRecvDefaultActivity.setFriendFound(activity, false);
    QlinkRecvDefaultActivity.callConnectPeer(activity, QlinkRecvDefaultActivity.getPeerUin(activity));
  }
}
