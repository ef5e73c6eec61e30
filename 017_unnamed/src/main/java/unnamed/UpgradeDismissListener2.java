/*
 * Finishes the activity whenever the dialog it is attached to is dismissed, whether by a button, a
 * key or code.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.activity.UpgradeActivity;

public class UpgradeDismissListener2
  implements DialogInterface.OnDismissListener
{
  final UpgradeActivity activity;
  
  public UpgradeDismissListener2(UpgradeActivity paramUpgradeActivity)
  {
    this.activity = paramUpgradeActivity;
  }
  
  @Override
  public void onDismiss(DialogInterface paramDialogInterface)
  {
    this.activity.finish();
  }
}
