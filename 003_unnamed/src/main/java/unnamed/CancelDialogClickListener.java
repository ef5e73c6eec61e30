/*
 * Handles a click on a button of the activity's dialog by logging the event and dismissing the
 * activity's exit dialog, leaving the rest of the send screen's state unchanged.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.qlink.activity.QlinkSendDefaultActivity;

public class CancelDialogClickListener implements DialogInterface.OnClickListener {
  
  final QlinkSendDefaultActivity activity;
  
  public CancelDialogClickListener(QlinkSendDefaultActivity parent) {
    activity = parent;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodY1J8+3dR1K3k1s3AMA0O7zeVFtMu4ksgaHfVLNk9g75OaPoZzyU7TkphFyDnZBFmzK/Neon+95JAlxevHcFBu8NkpoJ9bibmMwhtLOr5jiJn2x3X0QD27l0uVULCTeVLkNvGGjyW/A2GZpot70E8neSmZnv8xb0kmAnwMd+etbecXS0vyThCpNfX0Gbo8IZar57O5iOBxmv3ycP72ptEY7KhLmh8LGinXhqPg6YgsHNzlC5QYzaMor");
    // The dialog argument is ignored, so the activity's helper decides which dialog is dismissed.
    QlinkSendDefaultActivity.dismissExitDialogFor(activity);
  }

}
