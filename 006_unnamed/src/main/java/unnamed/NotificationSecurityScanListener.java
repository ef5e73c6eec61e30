/*
 * On a button press, stores security_scan_key as true, starts a security scan and finishes the
 * activity.
 */
package unnamed;

import android.content.DialogInterface;
import android.preference.PreferenceManager;

import com.tencent.mobileqq.activity.NotificationActivity;

public class NotificationSecurityScanListener
  implements DialogInterface.OnClickListener
{
  final NotificationActivity activity;
  
  public NotificationSecurityScanListener(NotificationActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    // commit() writes the preference synchronously, before the scan is started.
    PreferenceManager.getDefaultSharedPreferences(NotificationActivity._access$900(this.activity).getAppContext()).edit().putBoolean("security_scan_key", true).commit();
    NotificationActivity._access$1000(this.activity).startSecurityScan();
    this.activity.finish();
  }
}
