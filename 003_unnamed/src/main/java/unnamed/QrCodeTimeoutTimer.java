/*
 * Runs when the QR code wait times out. Unless the send has already failed, it reports a statistic
 * and runs the failure handling. It then replaces the loading state with an error tip, a hint and
 * the tips bar, empties the contacts tips and clears the activity's timer reference.
 */
package unnamed;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.qlink.activity.QlinkSendDefaultActivity;
import com.tencent.qlink.service.QlinkProxyForQQ;
import com.tencent.qlink.util.QlinkAppUtil;

public class QrCodeTimeoutTimer implements Runnable {
  
  final QlinkSendDefaultActivity activity;
  
  public QrCodeTimeoutTimer(QlinkSendDefaultActivity parent) {
    activity = parent;
  }

  @Override
  public void run() {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodY1J8+3dR1K3k1s3AMA0O7zeVFtMu4ksgYz3ZWsi6LCHY2/wbM08YmscMTma9WUxzjS9AplM2n02g==");
    QlinkAppUtil.Log.info(QlinkSendDefaultActivity.getLogTag(), QlinkAppUtil.Log.DEFAULT_LEVEL, "UI_LOG: TimeoutTimer running...");
    // If the send has already failed, nothing runs and the stored timer reference is left as it
    // is.
    if (!QlinkSendDefaultActivity.isSendFailed(activity)) {
      QlinkProxyForQQ.getInstance().report("0X8005661", 1);
      QlinkSendDefaultActivity.handleSendFailureFor(activity, false);
      QlinkSendDefaultActivity.showErrorTipFor(activity, "二维码已失效，请刷新重试。");
      QlinkSendDefaultActivity.hideLoadingStateFor(activity);
      QlinkSendDefaultActivity.showHintTipFor(activity, "未找到附近的接收方", "继续等待");
      QlinkSendDefaultActivity.showTipsBarFor(activity);
      QlinkSendDefaultActivity.getContactsLayout(activity).setTips("");
      QlinkSendDefaultActivity.setTimeoutTimer(activity, (Runnable) null);
    }
  }

}
