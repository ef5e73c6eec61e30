/*
 * Opens the activity's url with a VIEW intent and no extra flags. Unlike the handler that also
 * dismisses the dialog, it leaves the dialog open.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.tencent.mobileqq.activity.UpgradeActivity;

public class UpgradeViewUrlListener
  implements DialogInterface.OnClickListener
{
  final UpgradeActivity activity;
  
  public UpgradeViewUrlListener(UpgradeActivity paramUpgradeActivity)
  {
    this.activity = paramUpgradeActivity;
  }
  
  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    Intent localIntent = new Intent("android.intent.action.VIEW", Uri.parse(this.activity.url));
    this.activity.startActivity(localIntent);
  }
}
