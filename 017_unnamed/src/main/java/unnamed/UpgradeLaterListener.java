/*
 * Dialog button handler that dismisses the dialog through the activity and leaves the activity
 * running. The button index is ignored.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.activity.UpgradeActivity;

public class UpgradeLaterListener
  implements DialogInterface.OnClickListener
{
  final UpgradeActivity activity;
  
  public UpgradeLaterListener(UpgradeActivity paramUpgradeActivity)
  {
    this.activity = paramUpgradeActivity;
  }
  
  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    this.activity.dismissDialog();
  }
}
