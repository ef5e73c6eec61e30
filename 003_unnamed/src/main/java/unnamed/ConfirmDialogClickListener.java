/*
 * Handles a click on the activity's exit dialog. It reports a statistic, dismisses the dialog and
 * runs the send-failure handling, then leaves the screen. If the activity was entered from the
 * Qlink start flow it launches the default activity; otherwise it simply finishes.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.qlink.activity.QlinkSendDefaultActivity;
import com.tencent.qlink.service.QlinkProxyForQQ;

public class ConfirmDialogClickListener implements DialogInterface.OnClickListener {
  
  final QlinkSendDefaultActivity activity;
  
  public ConfirmDialogClickListener(QlinkSendDefaultActivity parent) {
    activity = parent;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodY1J8+3dR1K3k1s3AMA0O7zeVFtMu4ksgaHfVLNk9g75OaPoZzyU7TkphFyDnZBFmzK/Neon+95JAlxevHcFBu8NkpoJ9bibmMwhtLOr5jiJn2x3X0QD27l0uVULCTeVLkNvGGjyW/A2GZpot70E8neSmZnv8xb0kmAnwMd+etbecXS0vyThCpNfX0Gbo8IZar57O5iOBxmv3ycP72ptEY7KhLmh8LGinXhqPg6YgsHNxGdDIyU+oTj");
    QlinkProxyForQQ.getInstance().report("0X8005662", 1);
    QlinkSendDefaultActivity.dismissExitDialogFor(activity);
    // The flag is true here, whereas the QR code timeout path passes false to the same helper.
    QlinkSendDefaultActivity.handleSendFailureFor(activity, true);
    // The next step depends on how the activity was entered.
    if (QlinkSendDefaultActivity.isFromQlinkStart(activity)) {
      QlinkSendDefaultActivity.launchDefaultActivityFor(activity);
    } else {
      activity.finish();
    }
  }

}
