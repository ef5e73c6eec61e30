/*
 * Dialog button handler that finishes the activity and then calls its cleanup, whichever button
 * index it receives.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.activity.UpgradeActivity;

public class UpgradeExitListener
  implements DialogInterface.OnClickListener
{
  final UpgradeActivity activity;
  
  public UpgradeExitListener(UpgradeActivity paramUpgradeActivity)
  {
    this.activity = paramUpgradeActivity;
  }
  
  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    this.activity.finish();
    this.activity.cleanup();
  }
}
