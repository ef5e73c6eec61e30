/*
 * Delayed task that shows the tips bar, as the QR code timeout also does, and then clears the
 * activity's stored tips timer. It checks no state first, so the bar is shown whenever the task
 * runs.
 */
package unnamed;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.qlink.activity.QlinkSendDefaultActivity;
import com.tencent.qlink.util.QlinkAppUtil;

public class TipsShowTimer implements Runnable {
  
  final QlinkSendDefaultActivity activity;
  
  public TipsShowTimer(QlinkSendDefaultActivity parent) {
    activity = parent;
  }

  @Override
  public void run() {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodY1J8+3dR1K3k1s3AMA0O7zeVFtMu4ksgbR59qsWmnQQKwz4Bje2F1ORN729F/SYnsuwhqtYI6VRw==");
    QlinkAppUtil.Log.info(QlinkSendDefaultActivity.getLogTag(), QlinkAppUtil.Log.DEFAULT_LEVEL, "UI_LOG: TipsSSTimer running...");
    QlinkSendDefaultActivity.showTipsBarFor(activity);
    QlinkSendDefaultActivity.setTipsTimer(activity, null);
  }

}
