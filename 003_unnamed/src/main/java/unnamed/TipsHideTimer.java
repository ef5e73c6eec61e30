/*
 * Delayed task that hides the tips bar, passing the same false argument as the receive-panel
 * listener, and then clears the activity's reference to this timer.
 */
package unnamed;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.qlink.activity.QlinkSendDefaultActivity;
import com.tencent.qlink.util.QlinkAppUtil;

public class TipsHideTimer implements Runnable {
  
  final QlinkSendDefaultActivity activity;
  
  public TipsHideTimer(QlinkSendDefaultActivity parent) {
    activity = parent;
  }

  @Override
  public void run() {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodY1J8+3dR1K3k1s3AMA0O7zeVFtMu4ksgbR59qsWmnQQAdzNWoWnssisA4dGSsQhIcdl+wwQQztpJ4rwPz+MVS9");
    QlinkAppUtil.Log.info(QlinkSendDefaultActivity.getLogTag(), QlinkAppUtil.Log.DEFAULT_LEVEL, "UI_LOG: TipsSSDisappearTimer running...");
    QlinkSendDefaultActivity.hideTipsBarFor(activity, false);
    QlinkSendDefaultActivity.setTipsHideTimer(activity, null);
  }

}
