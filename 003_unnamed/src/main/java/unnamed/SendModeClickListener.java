/*
 * Starts a new QR code round when tapped. It reports a statistic, generates a QR code with true,
 * shows the loading state and empties the contacts tips, reporting the same code and making the
 * same calls as ReceiveModeClickListener.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.qlink.activity.QlinkSendDefaultActivity;
import com.tencent.qlink.service.QlinkProxyForQQ;

public class SendModeClickListener implements View.OnClickListener {
  
  final QlinkSendDefaultActivity activity;
  
  public SendModeClickListener(QlinkSendDefaultActivity parent) {
    activity = parent;
  }

  @Override
  public void onClick(View view) {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodY1J8+3dR1K3k1s3AMA0O7zeVFtMu4ksgZ4nnpGMUSIMFwa6JLzZHK8XVeRQ3b7MFQ7m5ztFkwce7y8LFNdxWNWuGDfqQgjjDY4BbxDZPJDQwEFvcnCXMFW");
    QlinkProxyForQQ.getInstance().report("0X800475F", 1);
    QlinkSendDefaultActivity.generateQrCodeFor(activity, true);
    QlinkSendDefaultActivity.showLoadingStateFor(activity);
    // Setting an empty string clears any tip text the contacts layout is showing.
    QlinkSendDefaultActivity.getContactsLayout(activity).setTips("");
  }

}
