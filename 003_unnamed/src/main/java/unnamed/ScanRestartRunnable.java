/*
 * Regenerates the QR code and shows the loading state when run, without reporting a statistic and
 * without touching the contacts tips.
 */
package unnamed;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.qlink.activity.QlinkSendDefaultActivity;

public class ScanRestartRunnable implements Runnable {
  
  final QlinkSendDefaultActivity activity;
  
  public ScanRestartRunnable(QlinkSendDefaultActivity parent) {
    activity = parent;
  }

  @Override
  public void run() {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodY1J8+3dR1K3k1s3AMA0O7zeVFtMu4ksgaePUscf3mKaO7AEk2mhPWi2LAqI4qjdj0eBOjnwfkGMoQI7Eudc6aNg3eTIPj2nCM=");
    // Passes false here, where both mode click listeners pass true.
    QlinkSendDefaultActivity.generateQrCodeFor(activity, false);
    QlinkSendDefaultActivity.showLoadingStateFor(activity);
  }

}
