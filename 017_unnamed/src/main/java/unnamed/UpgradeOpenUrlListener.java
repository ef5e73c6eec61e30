/*
 * Click handler for an UpgradeActivity dialog. It opens the activity's url with a VIEW intent, so
 * whichever app handles that link shows it, then dismisses the dialog.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.tencent.mobileqq.activity.UpgradeActivity;

public class UpgradeOpenUrlListener
  implements DialogInterface.OnClickListener
{
  final UpgradeActivity activity;
  
  public UpgradeOpenUrlListener(UpgradeActivity paramUpgradeActivity)
  {
    this.activity = paramUpgradeActivity;
  }
  
  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    Intent localIntent = new Intent("android.intent.action.VIEW", Uri.parse(this.activity.url));
    // Starts the viewing app in its own task instead of on this activity's stack.
    localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    this.activity.startActivity(localIntent);
    this.activity.dismissDialog();
  }
}
