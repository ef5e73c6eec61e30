/*
 * Starts a new QR code round when its view is tapped. It reports a statistic, asks the activity to
 * generate a QR code, shows the loading state and clears the contacts layout tips, making the same
 * calls in the same order as SendModeClickListener.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.qlink.activity.QlinkSendDefaultActivity;
import com.tencent.qlink.service.QlinkProxyForQQ;

public class ReceiveModeClickListener implements View.OnClickListener {
  
  final QlinkSendDefaultActivity activity;
  
  public ReceiveModeClickListener(QlinkSendDefaultActivity parent) {
    activity = parent;
  }

  @Override
  public void onClick(View view) {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodY1J8+3dR1K3k1s3AMA0O7zeVFtMu4ksgZ4nnpGMUSIML3mDm+VwbzAz0vvxlEcQxZSaTOzOmtUF8uUjl7XUDEbWk3emsxcDA0+OrwXDkcQMwntp40sWEkZ");
    QlinkProxyForQQ.getInstance().report("0X800475F", 1);
    QlinkSendDefaultActivity.generateQrCodeFor(activity, true);
    QlinkSendDefaultActivity.showLoadingStateFor(activity);
    QlinkSendDefaultActivity.getContactsLayout(activity).setTips("");
  }

}
