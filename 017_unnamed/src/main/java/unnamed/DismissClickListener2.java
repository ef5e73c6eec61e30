/*
 * Dialog button handler whose every press calls closeNotification on the stored
 * NotificationActivity; the dialog argument and the button index play no part.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.activity.NotificationActivity;

public class DismissClickListener2
  implements DialogInterface.OnClickListener
{
  final NotificationActivity activity;
  
  public DismissClickListener2(NotificationActivity paramNotificationActivity)
  {
    activity = paramNotificationActivity;
  }
  
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    activity.closeNotification();
  }
}
