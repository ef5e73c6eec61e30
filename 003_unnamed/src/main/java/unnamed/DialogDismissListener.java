/*
 * Clears the activity's stored exit dialog whenever that dialog is dismissed, by whatever route,
 * so the activity no longer holds a closed dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.mobileqq.utils.QQCustomDialog;
import com.tencent.qlink.activity.QlinkSendDefaultActivity;

public class DialogDismissListener implements DialogInterface.OnDismissListener {
  
  final QlinkSendDefaultActivity activity;
  
  public DialogDismissListener(QlinkSendDefaultActivity parent) {
    activity = parent;
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodY1J8+3dR1K3k1s3AMA0O7zeVFtMu4ksgaHfVLNk9g75OaPoZzyU7TkphFyDnZBFmzndzLW9HqbxHAGEJ2NDu9yQ7qGSOiGrIaOX63TZW3AvUNJBFLFCFArnMH3M0dpqhOzadCz3zZjryoS5ofCxop1eCswmj6NeRs=");
    // The null is cast to QQCustomDialog to match the setter's parameter type.
    QlinkSendDefaultActivity.setExitDialog(activity, (QQCustomDialog)null);
  }

}
