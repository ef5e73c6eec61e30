/*
 * Delayed task that clears window flag 128 on the activity and then drops the activity's reference
 * to this timer.
 */
package unnamed;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.qlink.activity.QlinkSendDefaultActivity;
import com.tencent.qlink.util.QlinkAppUtil;

public class ScreenOnReleaseTimer implements Runnable {
  
  final QlinkSendDefaultActivity activity;
  
  public ScreenOnReleaseTimer(QlinkSendDefaultActivity parent) {
    activity = parent;
  }

  @Override
  public void run() {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodY1J8+3dR1K3k1s3AMA0O7zeVFtMu4ksgZ6+Q603p1/+eWj9vQbTPoLBkcJkiPPwRc=");
    QlinkAppUtil.Log.info(QlinkSendDefaultActivity.getLogTag(), QlinkAppUtil.Log.DEFAULT_LEVEL, "UI_LOG: ReleaseScreenOn Timer running...");
    // clearFlags removes only this flag, and any other flags on the window stay set.
    activity.getWindow().clearFlags(128);
    QlinkSendDefaultActivity.setKeepScreenTimer(activity, null);
  }

}
