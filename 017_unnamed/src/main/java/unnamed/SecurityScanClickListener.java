/*
 * Dialog button handler that sets security_scan_key to true in the default preferences, starts the
 * security scan and finishes the notification screen.
 */
package unnamed;

import android.content.DialogInterface;
import android.preference.PreferenceManager;

import com.tencent.mobileqq.activity.NotificationActivity;

public class SecurityScanClickListener
  implements DialogInterface.OnClickListener
{
  final NotificationActivity activity;
  
  public SecurityScanClickListener(NotificationActivity paramNotificationActivity)
  {
    activity = paramNotificationActivity;
  }
  
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // commit writes synchronously, so the flag is saved before the scan starts.
    PreferenceManager.getDefaultSharedPreferences(NotificationActivity._access$900(activity).getAppContext()).edit().putBoolean("security_scan_key", true).commit();
    NotificationActivity._access$1000(activity).startSecurityScan();
    activity.finish();
  }
}
